/*
 * Sends a false-memory cue to the client as a kind, an anchor block position and a seed, and hands
 * the decoded payload to FalseMemoryClient.receive through the context's work queue.
 */
package tobi.tbp.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

import tobi.tbp.client.FalseMemoryClient;
import tobi.tbp.port.ByteBufCodecs;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;

public record FalseMemoryPayload(int kind, BlockPos anchor, int seed) implements PortPayload {
    public static final PortPayload.Type<FalseMemoryPayload> TYPE = new PortPayload.Type<>(
            new ResourceLocation("thebrokenprogramm", "false_memory"), FalseMemoryPayload.class);
    /**
     * kind is a variable-length int while seed is a fixed 4-byte int; fields are written and read
     * in the order listed.
     */
    public static final StreamCodec<FriendlyByteBuf, FalseMemoryPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, FalseMemoryPayload::kind, ByteBufCodecs.BLOCK_POS,
            FalseMemoryPayload::anchor, ByteBufCodecs.INT, FalseMemoryPayload::seed, FalseMemoryPayload::new);
    @Override public PortPayload.Type<? extends PortPayload> type() { return TYPE; }
    public static void register(PayloadRegistrar e) { e.registrar("1").playToClient(TYPE, CODEC,
            (p, c) -> c.enqueueWork(() -> FalseMemoryClient.receive(p))); }
}
