/*
 * A two-way binary codec over a buffer, plus composite builders that turn one to four field
 * codecs, getters and a constructor into a codec for a whole object. Fields are written back to
 * back with no tags or lengths, so a reader depends entirely on both sides running the codecs in
 * the same order.
 */
package tobi.tbp.port;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

public interface StreamCodec<B, T> {
    void encode(B buffer, T value);
    T decode(B buffer);

    /**
     * Encodes the one field taken by getter1 and rebuilds the object by passing the decoded field
     * to factory.
     */
    static <A, T> StreamCodec<FriendlyByteBuf, T> composite(
            StreamCodec<FriendlyByteBuf, A> codec1, Function<T, A> getter1, Function<A, T> factory) {
        return new StreamCodec<>() {
            @Override public void encode(FriendlyByteBuf b, T t) { codec1.encode(b, getter1.apply(t)); }
            @Override public T decode(FriendlyByteBuf b) { return factory.apply(codec1.decode(b)); }
        };
    }
    static <A, B, T> StreamCodec<FriendlyByteBuf, T> composite(
            StreamCodec<FriendlyByteBuf, A> codec1, Function<T, A> getter1,
            StreamCodec<FriendlyByteBuf, B> codec2, Function<T, B> getter2,
            BiFunction<A, B, T> factory) {
        return new StreamCodec<>() {
            @Override public void encode(FriendlyByteBuf b, T t) { codec1.encode(b, getter1.apply(t)); codec2.encode(b, getter2.apply(t)); }
            // Java evaluates arguments left to right, so codec1 reads before codec2, which matches
            // the write order in encode; for example, composite(VAR_INT, P::a, BOOL, P::b, P::new)
            // writes a and then b, and reads them back in that order.
            @Override public T decode(FriendlyByteBuf b) { return factory.apply(codec1.decode(b), codec2.decode(b)); }
        };
    }
    // The three- and four-field forms take DataFixerUpper's Function3 and Function4, because
    // java.util.function has no three- or four-argument function.
    static <A, B, C, T> StreamCodec<FriendlyByteBuf, T> composite(
            StreamCodec<FriendlyByteBuf, A> codec1, Function<T, A> getter1,
            StreamCodec<FriendlyByteBuf, B> codec2, Function<T, B> getter2,
            StreamCodec<FriendlyByteBuf, C> codec3, Function<T, C> getter3,
            Function3<A, B, C, T> factory) {
        // Follows the same order rule as the two-field form: encode writes with codec1, codec2 and
        // then codec3, and the factory arguments are decoded in that same order.
        return new StreamCodec<>() {
            @Override public void encode(FriendlyByteBuf b, T t) {
                codec1.encode(b, getter1.apply(t)); codec2.encode(b, getter2.apply(t)); codec3.encode(b, getter3.apply(t));
            }
            @Override public T decode(FriendlyByteBuf b) {
                return factory.apply(codec1.decode(b), codec2.decode(b), codec3.decode(b));
            }
        };
    }
    static <A, B, C, D, T> StreamCodec<FriendlyByteBuf, T> composite(
            StreamCodec<FriendlyByteBuf, A> codec1, Function<T, A> getter1,
            StreamCodec<FriendlyByteBuf, B> codec2, Function<T, B> getter2,
            StreamCodec<FriendlyByteBuf, C> codec3, Function<T, C> getter3,
            StreamCodec<FriendlyByteBuf, D> codec4, Function<T, D> getter4,
            Function4<A, B, C, D, T> factory) {
        // The four-field form repeats the pattern; reordering the codec and getter pairs changes
        // the byte layout, so both sides must be built from the same call.
        return new StreamCodec<>() {
            @Override public void encode(FriendlyByteBuf b, T t) {
                codec1.encode(b, getter1.apply(t)); codec2.encode(b, getter2.apply(t));
                codec3.encode(b, getter3.apply(t)); codec4.encode(b, getter4.apply(t));
            }
            @Override public T decode(FriendlyByteBuf b) {
                return factory.apply(codec1.decode(b), codec2.decode(b), codec3.decode(b), codec4.decode(b));
            }
        };
    }
}
