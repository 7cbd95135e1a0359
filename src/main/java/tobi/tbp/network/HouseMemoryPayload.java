/*
 * Carries up to six block positions, each with an integer state id, plus a floor flag from server
 * to client, where HouseMemoryIllusion.receive consumes them. The codec writes the flag, then the
 * count, then each position followed by its state, and decode reads them back in that same order.
 * The six-entry cap is checked twice: decode rejects a bad count before allocating, so a malformed
 * packet fails as a DecoderException rather than reaching the constructor's
 * IllegalArgumentException.
 */
package tobi.tbp.network;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

import tobi.tbp.client.HouseMemoryIllusion;
import tobi.tbp.port.PayloadRegistrar;
import tobi.tbp.port.PortPayload;
import tobi.tbp.port.StreamCodec;

/**
 * Sends up to six remembered block states to one client. The count is capped
 * both when the payload is built and when it is decoded.
 */
public record HouseMemoryPayload(List<HouseMemoryPayload.MemoryBlock> blocks, boolean floor) implements PortPayload {
    public record MemoryBlock(BlockPos pos, int state) {}

    /**
     * Copies the list so later changes to the caller's list cannot alter the payload; List.copyOf
     * also throws on a null list or a null element. A list of seven blocks throws below, while six
     * passes.
     */
    public HouseMemoryPayload {
        blocks = List.copyOf(blocks);
        if (blocks.size() > 6) throw new IllegalArgumentException("memory visual bound");
    }

    public static final Type<HouseMemoryPayload> TYPE =
            new Type<>(new ResourceLocation("thebrokenprogramm", "house_memory"), HouseMemoryPayload.class);
    public static final StreamCodec<FriendlyByteBuf, HouseMemoryPayload> CODEC = new StreamCodec<>() {
        @Override public void encode(FriendlyByteBuf buf, HouseMemoryPayload value) {
            buf.writeBoolean(value.floor()); buf.m_130130_(value.blocks().size());
            for (MemoryBlock block : value.blocks()) { buf.m_130064_(block.pos()); buf.m_130130_(block.state()); }
        }
        @Override public HouseMemoryPayload decode(FriendlyByteBuf buf) {
            boolean floor = buf.readBoolean(); int count = buf.m_130242_();
            if (count < 0 || count > 6) throw new DecoderException("memory visual bound");
            ArrayList<MemoryBlock> blocks = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                BlockPos pos = buf.m_130135_(); int state = buf.m_130242_();
                // Rejects negative state ids and any id not below the bound from
                // Block.f_49791_.m_13562_(), so a decoded payload only holds states inside that
                // range.
                if (state < 0 || state >= Block.f_49791_.m_13562_()) throw new DecoderException("invalid visual state");
                blocks.add(new MemoryBlock(pos, state));
            }
            return new HouseMemoryPayload(blocks, floor);
        }
    };

    @Override public Type<? extends PortPayload> type() { return TYPE; }

    public static void register(PayloadRegistrar registrar) {
        registrar.registrar("1").playToClient(TYPE, CODEC,
                (payload, context) -> context.enqueueWork(() -> HouseMemoryIllusion.receive(payload)));
    }
}
