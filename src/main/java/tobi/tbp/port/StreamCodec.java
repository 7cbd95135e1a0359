package tobi.tbp.port;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

public interface StreamCodec<B, T> {
    void encode(B buffer, T value);
    /**
     * Must read fields in the same order encode wrote them.
     */
    T decode(B buffer);
    /**
     * These exist because java.util.function has no three- or four-argument function.
     */
    interface Tri<A, B, C, T> { T make(A a, B b, C c); }
    interface Quad<A, B, C, D, T> { T make(A a, B b, C c, D d); }

    /**
     * Fields are written in argument order and read back in that order. For example,
     * composite(VAR_INT, P::x, BOOL, P::flag, P::new) writes x, then flag.
     */
    static <A, T> StreamCodec<FriendlyByteBuf, T> composite(
            StreamCodec<FriendlyByteBuf, A> a, Function<T, A> ga, Function<A, T> factory) {
        return new StreamCodec<>() {
            @Override public void encode(FriendlyByteBuf b, T t) { a.encode(b, ga.apply(t)); }
            @Override public T decode(FriendlyByteBuf b) { return factory.apply(a.decode(b)); }
        };
    }
    static <A, B, T> StreamCodec<FriendlyByteBuf, T> composite(
            StreamCodec<FriendlyByteBuf, A> a, Function<T, A> ga,
            StreamCodec<FriendlyByteBuf, B> c, Function<T, B> gc,
            BiFunction<A, B, T> f) {
        return new StreamCodec<>() {
            @Override public void encode(FriendlyByteBuf b, T t) { a.encode(b, ga.apply(t)); c.encode(b, gc.apply(t)); }
            @Override public T decode(FriendlyByteBuf b) { return f.apply(a.decode(b), c.decode(b)); }
        };
    }
    static <A, B, C, T> StreamCodec<FriendlyByteBuf, T> composite(
            StreamCodec<FriendlyByteBuf, A> a, Function<T, A> ga,
            StreamCodec<FriendlyByteBuf, B> c, Function<T, B> gc,
            StreamCodec<FriendlyByteBuf, C> d, Function<T, C> gd,
            Tri<A, B, C, T> f) {
        return new StreamCodec<>() {
            @Override public void encode(FriendlyByteBuf b, T t) {
                a.encode(b, ga.apply(t)); c.encode(b, gc.apply(t)); d.encode(b, gd.apply(t));
            }
            @Override public T decode(FriendlyByteBuf b) {
                return f.make(a.decode(b), c.decode(b), d.decode(b));
            }
        };
    }
    static <A, B, C, D, T> StreamCodec<FriendlyByteBuf, T> composite(
            StreamCodec<FriendlyByteBuf, A> a, Function<T, A> ga,
            StreamCodec<FriendlyByteBuf, B> c, Function<T, B> gc,
            StreamCodec<FriendlyByteBuf, C> d, Function<T, C> gd,
            StreamCodec<FriendlyByteBuf, D> e, Function<T, D> ge,
            Quad<A, B, C, D, T> f) {
        return new StreamCodec<>() {
            @Override public void encode(FriendlyByteBuf b, T t) {
                a.encode(b, ga.apply(t)); c.encode(b, gc.apply(t));
                d.encode(b, gd.apply(t)); e.encode(b, ge.apply(t));
            }
            @Override public T decode(FriendlyByteBuf b) {
                return f.make(a.decode(b), c.decode(b), d.decode(b), e.decode(b));
            }
        };
    }
}
