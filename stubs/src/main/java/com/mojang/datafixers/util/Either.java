// Stand-in for DataFixerUpper's com.mojang.datafixers.util.Either, written for this project.
package com.mojang.datafixers.util;

import java.util.Optional;
import java.util.function.Function;

/** One of two values: a left or a right. */
public abstract class Either<L, R> {
    private Either() {}

    public static <L, R> Either<L, R> left(L value) { return new Side<>(value, null, true); }
    public static <L, R> Either<L, R> right(R value) { return new Side<>(null, value, false); }

    public abstract Optional<L> left();
    public abstract Optional<R> right();
    /**
     * Only left, right and map are offered; DataFixerUpper's Either also has mapLeft, ifLeft,
     * orThrow and others.
     */
    public abstract <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r);

    private static final class Side<L, R> extends Either<L, R> {
        private final L l; private final R r; private final boolean isLeft;
        Side(L l, R r, boolean isLeft) { this.l = l; this.r = r; this.isLeft = isLeft; }
        @Override public Optional<L> left() { return isLeft ? Optional.of(l) : Optional.empty(); }
        @Override public Optional<R> right() { return isLeft ? Optional.empty() : Optional.of(r); }
        @Override public <T> T map(Function<? super L, ? extends T> lf, Function<? super R, ? extends T> rf) { return isLeft ? lf.apply(l) : rf.apply(r); }
        @Override public boolean equals(Object o) { return o instanceof Side<?, ?> s && s.isLeft == isLeft && java.util.Objects.equals(isLeft ? s.l : s.r, isLeft ? l : r); }
        @Override public int hashCode() { return java.util.Objects.hash(isLeft, l, r); }
        @Override public String toString() { return isLeft ? "Left[" + l + "]" : "Right[" + r + "]"; }
    }
}
