/*
 * Sends a single long entry count from server to client, where it is passed to
 * ClientPayloads.journal. With one field, the composite codec just maps that field to and from one
 * variable-length long.
 */
package tobi.tbp.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import tobi.tbp.client.ClientPayloads;
import tobi.tbp.port.ByteBufCodecs;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;

/** Journal entry count sent to the client. */
public record JournalPayload(long entries) implements PortPayload {
    public static final Type<JournalPayload> TYPE =
            new Type<>(new ResourceLocation("thebrokenprogramm", "journal"), JournalPayload.class);
    public static final StreamCodec<FriendlyByteBuf, JournalPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_LONG, JournalPayload::entries, JournalPayload::new);

    @Override public Type<? extends PortPayload> type() { return TYPE; }
    /**
     * Registers under "2" as a client-bound payload; the handler queues the call through
     * enqueueWork instead of invoking it inside the callback.
     */
    public static void register(PayloadRegistrar registrar) {
        registrar.registrar("2").playToClient(TYPE, CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientPayloads.journal(payload)));
    }
}
