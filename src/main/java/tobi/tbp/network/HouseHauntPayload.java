/*
 * Sends a house haunting event to the client as a kind and a block position; on receipt,
 * HouseHaunting.start runs with the payload from the context's work queue.
 */
package tobi.tbp.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import tobi.tbp.client.HouseHaunting;
import tobi.tbp.port.ByteBufCodecs;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;

public record HouseHauntPayload(int kind, BlockPos pos) implements PortPayload {
    public static final PortPayload.Type<HouseHauntPayload> TYPE = new PortPayload.Type<>(
            new ResourceLocation("thebrokenprogramm", "house_haunt"), HouseHauntPayload.class);
    public static final StreamCodec<FriendlyByteBuf, HouseHauntPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, HouseHauntPayload::kind, ByteBufCodecs.BLOCK_POS,
            HouseHauntPayload::pos, HouseHauntPayload::new);

    @Override public PortPayload.Type<? extends PortPayload> type() { return TYPE; }

    /**
     * Registered on version "1", like the other client-bound payloads in this package except
     * HidePayload.
     */
    public static void register(PayloadRegistrar event) {
        event.registrar("1").playToClient(TYPE, CODEC, (payload, context) ->
                context.enqueueWork(() -> HouseHaunting.start(payload)));
    }
}
