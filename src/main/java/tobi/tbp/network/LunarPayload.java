/*
 * Sends three ints, stage, revision and cue, to the client, where LunarSky.receive takes the
 * decoded record. Each field travels as a variable-length int in the order the composite codec
 * lists them, so the record components and the codec order must change together.
 */
package tobi.tbp.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import tobi.tbp.client.LunarSky;
import tobi.tbp.port.ByteBufCodecs;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;

/** Lunar stage notification sent to the client. */
public record LunarPayload(int stage, int revision, int cue) implements PortPayload {
    public static final Type<LunarPayload> TYPE =
            new Type<>(new ResourceLocation("thebrokenprogramm", "lunar_state"), LunarPayload.class);
    public static final StreamCodec<FriendlyByteBuf, LunarPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, LunarPayload::stage, ByteBufCodecs.VAR_INT, LunarPayload::revision,
            ByteBufCodecs.VAR_INT, LunarPayload::cue, LunarPayload::new);

    @Override public Type<? extends PortPayload> type() { return TYPE; }
    /**
     * No range checks are made here; any decoded values go straight to LunarSky.receive.
     */
    public static void register(PayloadRegistrar registrar) {
        registrar.registrar("3").playToClient(TYPE, CODEC,
                (payload, context) -> context.enqueueWork(() -> LunarSky.receive(payload)));
    }
}
