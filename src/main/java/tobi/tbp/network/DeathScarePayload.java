/*
 * Carries one seed from server to client, written as a variable-length long, and starts
 * DeathJumpscare with it once the queued work runs.
 */
package tobi.tbp.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import tobi.tbp.client.DeathJumpscare;
import tobi.tbp.port.ByteBufCodecs;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;

public record DeathScarePayload(long seed) implements PortPayload {
    public static final PortPayload.Type<DeathScarePayload> TYPE = new PortPayload.Type<>(
            new ResourceLocation("thebrokenprogramm", "death_scare"), DeathScarePayload.class);
    public static final StreamCodec<FriendlyByteBuf, DeathScarePayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_LONG, DeathScarePayload::seed,
                    DeathScarePayload::new);

    @Override
    public PortPayload.Type<? extends PortPayload> type() {
        return TYPE;
    }

    /**
     * The handler only enqueues the start, so the scare begins when the context runs its queued
     * work, not during decoding.
     */
    public static void register(PayloadRegistrar event) {
        event.registrar("1").playToClient(TYPE, CODEC, (payload, context) ->
                context.enqueueWork(() -> DeathJumpscare.start(payload.seed())));
    }
}
