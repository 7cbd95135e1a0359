/*
 * Starts a signal overlay on the client from a server event, handing the whole record to
 * SignalOverlay.start. Kind, tick count and detail are variable-length ints and seed is a
 * variable-length long, decoded in that order, and the handler checks none of them before the
 * overlay receives them.
 */
package tobi.tbp.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import tobi.tbp.client.SignalOverlay;
import tobi.tbp.port.ByteBufCodecs;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;

public record SignalEventPayload(int kind, int ticks, int detail, long seed) implements PortPayload {
    public static final Type<SignalEventPayload> TYPE = new Type<>(
            new ResourceLocation("thebrokenprogramm", "signal_event"), SignalEventPayload.class);
    public static final StreamCodec<FriendlyByteBuf, SignalEventPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, SignalEventPayload::kind,
                    ByteBufCodecs.VAR_INT, SignalEventPayload::ticks,
                    ByteBufCodecs.VAR_INT, SignalEventPayload::detail,
                    ByteBufCodecs.VAR_LONG, SignalEventPayload::seed, SignalEventPayload::new);

    @Override public Type<? extends PortPayload> type() { return TYPE; }

    public static void register(PayloadRegistrar event) {
        // Registered under "1" for client-bound play; the start call is queued through enqueueWork
        // rather than run inside the callback.
        event.registrar("1").playToClient(TYPE, CODEC,
                (payload, context) -> context.enqueueWork(() -> SignalOverlay.start(payload)));
    }
}
