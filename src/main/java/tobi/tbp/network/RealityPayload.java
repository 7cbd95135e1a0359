/*
 * Delivers a reality event to the client: kind, duration and seed plus an anchor position, all
 * passed whole to LyingWorld.receive. Kind and duration use VAR_INT, seed uses fixed INT and the
 * anchor uses BLOCK_POS, and the codec's field order defines the wire layout.
 */
package tobi.tbp.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import tobi.tbp.client.LyingWorld;
import tobi.tbp.port.ByteBufCodecs;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;

public record RealityPayload(int kind, int duration, int seed, BlockPos anchor) implements PortPayload {
    public static final Type<RealityPayload> TYPE = new Type<>(
            new ResourceLocation("thebrokenprogramm", "reality_event"), RealityPayload.class);
    public static final StreamCodec<FriendlyByteBuf, RealityPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, RealityPayload::kind,
            ByteBufCodecs.VAR_INT, RealityPayload::duration,
            ByteBufCodecs.INT, RealityPayload::seed,
            ByteBufCodecs.BLOCK_POS, RealityPayload::anchor, RealityPayload::new);

    @Override
    public Type<? extends PortPayload> type() { return TYPE; }

    public static void register(PayloadRegistrar event) {
        // Nothing is validated on this side; LyingWorld.receive gets the record exactly as
        // decoded.
        event.registrar("2").playToClient(TYPE, CODEC,
                (payload, context) -> context.enqueueWork(() -> LyingWorld.receive(payload)));
    }
}
