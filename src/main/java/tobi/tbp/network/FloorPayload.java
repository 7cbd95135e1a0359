/*
 * Sends a floor atmosphere phase and an anchor block position to the client, where
 * FloorAtmosphere.receive gets the decoded payload through the context's work queue.
 */
package tobi.tbp.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import tobi.tbp.client.FloorAtmosphere;
import tobi.tbp.port.ByteBufCodecs;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;

public record FloorPayload(int phase, BlockPos anchor) implements PortPayload {
    public static final PortPayload.Type<FloorPayload> TYPE = new PortPayload.Type<>(
            new ResourceLocation("thebrokenprogramm", "floor_atmosphere"), FloorPayload.class);
    /**
     * Phase goes first as a variable-length int, then the anchor; decoding reads them in the same
     * order.
     */
    public static final StreamCodec<FriendlyByteBuf, FloorPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, FloorPayload::phase, ByteBufCodecs.BLOCK_POS, FloorPayload::anchor,
            FloorPayload::new);
    @Override public PortPayload.Type<? extends PortPayload> type() { return TYPE; }
    public static void register(PayloadRegistrar e) {
        e.registrar("1").playToClient(TYPE, CODEC, (p, c) ->
                c.enqueueWork(() -> FloorAtmosphere.receive(p)));
    }
}
