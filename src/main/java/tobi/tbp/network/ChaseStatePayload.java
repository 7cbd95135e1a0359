/*
 * Sends a single chasing flag from server to client as one boolean and, on receipt, hands it to
 * ClientChase.setChasing through the context's work queue rather than inside the handler.
 */
package tobi.tbp.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import tobi.tbp.client.ClientChase;
import tobi.tbp.port.ByteBufCodecs;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;

/** Versioned server-to-client carrier for chase presentation state. */
public record ChaseStatePayload(boolean chasing) implements PortPayload {
    public static final PortPayload.Type<ChaseStatePayload> TYPE = new PortPayload.Type<>(
            new ResourceLocation("thebrokenprogramm", "chase_state"), ChaseStatePayload.class);
    /**
     * Only the chasing field is written; decoding rebuilds the record through its constructor.
     */
    public static final StreamCodec<FriendlyByteBuf, ChaseStatePayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.BOOL, ChaseStatePayload::chasing, ChaseStatePayload::new);

    @Override
    public PortPayload.Type<? extends PortPayload> type() {
        return TYPE;
    }

    public static void register(PayloadRegistrar event) {
        event.registrar("1").playToClient(TYPE, CODEC, (payload, context) ->
                context.enqueueWork(() -> ClientChase.setChasing(payload.chasing())));
    }
}
