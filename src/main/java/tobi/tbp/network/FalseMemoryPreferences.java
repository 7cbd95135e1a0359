/*
 * Decodes a variable-length int mask sent by a client and forwards it to
 * FalseMemoryDirector.preferences for the sending player.
 */
package tobi.tbp.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import tobi.tbp.falsememory.FalseMemoryDirector;
import tobi.tbp.port.ByteBufCodecs;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;

/**
 * Client-to-server capability mask for false memories. Unlike most payloads here, it travels
 * toward the server.
 */
public record FalseMemoryPreferences(int mask) implements PortPayload {
    public static final PortPayload.Type<FalseMemoryPreferences> TYPE = new PortPayload.Type<>(new ResourceLocation("thebrokenprogramm", "false_memory_preferences"), FalseMemoryPreferences.class);
    public static final StreamCodec<FriendlyByteBuf, FalseMemoryPreferences> CODEC = StreamCodec.composite(ByteBufCodecs.VAR_INT, FalseMemoryPreferences::mask, FalseMemoryPreferences::new);
    @Override public PortPayload.Type<? extends PortPayload> type() { return TYPE; }
    public static void register(PayloadRegistrar e) { e.registrar("1").playToServer(TYPE, CODEC,
            (p,c)->c.enqueueWork(()->{ if (c.player() instanceof ServerPlayer s) FalseMemoryDirector.preferences(s, p.mask() & 7);})); }
}
