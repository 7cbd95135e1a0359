/*
 * Sends an integer mask chosen by the client to the server, which stores it for the sending player
 * through WorldMemoryDirector.preferences. The mask travels as one variable-length int.
 */
package tobi.tbp.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import tobi.tbp.memory.WorldMemoryDirector;
import tobi.tbp.port.ByteBufCodecs;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;

public record MemoryPreferences(int mask) implements PortPayload {
    public static final Type<MemoryPreferences> TYPE = new Type<>(
            new ResourceLocation("thebrokenprogramm", "memory_preferences"),
            MemoryPreferences.class);
    public static final StreamCodec<FriendlyByteBuf, MemoryPreferences> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, MemoryPreferences::mask,
                    MemoryPreferences::new);

    @Override
    public Type<? extends PortPayload> type() { return TYPE; }

    public static void register(PayloadRegistrar event) {
        event.registrar("1").playToServer(TYPE, CODEC, (payload, context) ->
                context.enqueueWork(() -> {
                    // The handler acts only when the context's player is a ServerPlayer; otherwise
                    // the payload is discarded. The mask is forwarded as received, with no bits
                    // filtered out.
                    if (context.player() instanceof ServerPlayer player) {
                        WorldMemoryDirector.preferences(player, payload.mask());
                    }
                }));
    }
}
