/*
 * Sends a hide state to the client as a phase, a remaining count and a window block position, then
 * passes it to HideClient.receive through the queued work.
 */
package tobi.tbp.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import tobi.tbp.client.HideClient;
import tobi.tbp.port.ByteBufCodecs;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;

public record HidePayload(int phase, int remaining, BlockPos window) implements PortPayload {
    public static final PortPayload.Type<HidePayload> TYPE = new PortPayload.Type<>(
            new ResourceLocation("thebrokenprogramm", "hide"), HidePayload.class);
    /**
     * The three fields are written in declaration order, the two counts as variable-length ints,
     * so small non-negative values cost one byte each.
     */
    public static final StreamCodec<FriendlyByteBuf, HidePayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, HidePayload::phase,
            ByteBufCodecs.VAR_INT, HidePayload::remaining,
            ByteBufCodecs.BLOCK_POS, HidePayload::window, HidePayload::new);

    @Override
    public PortPayload.Type<? extends PortPayload> type() {
        return TYPE;
    }

    public static void register(PayloadRegistrar event) {
        // Registered as version "2", unlike most payloads here, which are on "1".
        event.registrar("2").playToClient(TYPE, CODEC, (payload, context) ->
                context.enqueueWork(() -> HideClient.receive(payload)));
    }
}
