/*
 * Static FriendlyByteBuf codecs for a few primitive and block-position values, each made by
 * pairing a buffer write with its matching read; they are the building blocks handed to
 * StreamCodec.composite and to payload registration.
 */
package tobi.tbp.port;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
    /**
     * Adapts a writer and reader pair into a StreamCodec whose encode and decode simply forward,
     * so the two functions must consume the same bytes in the same order.
     */
    private static <T> StreamCodec<FriendlyByteBuf, T> codec(BiConsumer<FriendlyByteBuf, T> writer, Function<FriendlyByteBuf, T> reader) {
        return new StreamCodec<>() {
            @Override public void encode(FriendlyByteBuf b, T t) { writer.accept(b, t); }
            @Override public T decode(FriendlyByteBuf b) { return reader.apply(b); }
        };
    }
    public static final StreamCodec<FriendlyByteBuf, Integer> VAR_INT = codec((b,v)->b.m_130130_(v), FriendlyByteBuf::m_130242_);
    public static final StreamCodec<FriendlyByteBuf, Integer> INT = codec((b,v)->b.writeInt(v), FriendlyByteBuf::readInt);
    public static final StreamCodec<FriendlyByteBuf, Long> VAR_LONG = codec((b,v)->b.m_130103_(v), FriendlyByteBuf::m_130258_);
    public static final StreamCodec<FriendlyByteBuf, Boolean> BOOL = codec((b,v)->b.writeBoolean(v), FriendlyByteBuf::readBoolean);
    public static final StreamCodec<FriendlyByteBuf, BlockPos> BLOCK_POS = codec((b,v)->b.m_130064_(v), FriendlyByteBuf::m_130135_);
}
