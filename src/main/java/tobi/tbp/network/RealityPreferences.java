/*
 * Sends a preference mask chosen by the client to the server, which applies it to the sending
 * player through RealityDirector.preferences. The mask travels as a single variable-length int.
 */
package tobi.tbp.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import tobi.tbp.port.ByteBufCodecs;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;
import tobi.tbp.reality.RealityDirector;

public record RealityPreferences(int mask) implements PortPayload {
    public static final Type<RealityPreferences> TYPE = new Type<>(
            new ResourceLocation("thebrokenprogramm", "reality_preferences"),
            RealityPreferences.class);
    public static final StreamCodec<FriendlyByteBuf, RealityPreferences> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, RealityPreferences::mask,
                    RealityPreferences::new);

    @Override
    public Type<? extends PortPayload> type() { return TYPE; }

    public static void register(PayloadRegistrar event) {
        event.registrar("2").playToServer(TYPE, CODEC, (payload, context) ->
                context.enqueueWork(() -> {
                    if (context.player() instanceof ServerPlayer player) {
                        // Masking with 0x7ff keeps only the low eleven bits before the director
                        // sees the value: 0x1801 arrives as 0x001, and -1 becomes 0x7ff. Only
                        // contexts whose player is a ServerPlayer reach this call.
                        RealityDirector.preferences(player, payload.mask() & 0x7ff);
                    }
                }));
    }
}
