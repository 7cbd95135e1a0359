// Stand-in for DataFixerUpper's com.mojang.datafixers.Products, written for this project.
package com.mojang.datafixers;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Groups of record fields (P1..P8) that apply() turns into one record builder; and() joins groups. */
public interface Products {

    record P1<M, T1>(RecordCodecBuilder<?, T1> t1) {
        /**
         * The instance argument is ignored here; fields are joined straight through
         * RecordCodecBuilder.combine, unlike DataFixerUpper, whose apply builds through that
         * instance.
         */
        @SuppressWarnings("unchecked")
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, R> function) {
            return RecordCodecBuilder.combine(v -> function.apply((T1) v[0]), t1);
        }
        public <T2> P2<M, T1, T2> and(RecordCodecBuilder<?, T2> t2) { return new P2<>(t1, t2); }
    }

    record P2<M, T1, T2>(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2) {
        @SuppressWarnings("unchecked")
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, R> function) {
            return RecordCodecBuilder.combine(v -> function.apply((T1) v[0], (T2) v[1]), t1, t2);
        }
        public <T3> P3<M, T1, T2, T3> and(RecordCodecBuilder<?, T3> t3) { return new P3<>(t1, t2, t3); }
    }

    record P3<M, T1, T2, T3>(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3) {
        @SuppressWarnings("unchecked")
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function3<T1, T2, T3, R> function) {
            return RecordCodecBuilder.combine(v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2]), t1, t2, t3);
        }
        public <T4> P4<M, T1, T2, T3, T4> and(RecordCodecBuilder<?, T4> t4) { return new P4<>(t1, t2, t3, t4); }
    }

    record P4<M, T1, T2, T3, T4>(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4) {
        @SuppressWarnings("unchecked")
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function4<T1, T2, T3, T4, R> function) {
            return RecordCodecBuilder.combine(v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]), t1, t2, t3, t4);
        }
        public <T5> P5<M, T1, T2, T3, T4, T5> and(RecordCodecBuilder<?, T5> t5) { return new P5<>(t1, t2, t3, t4, t5); }
    }

    record P5<M, T1, T2, T3, T4, T5>(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4, RecordCodecBuilder<?, T5> t5) {
        @SuppressWarnings("unchecked")
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function5<T1, T2, T3, T4, T5, R> function) {
            return RecordCodecBuilder.combine(v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]), t1, t2, t3, t4, t5);
        }
        public <T6> P6<M, T1, T2, T3, T4, T5, T6> and(RecordCodecBuilder<?, T6> t6) { return new P6<>(t1, t2, t3, t4, t5, t6); }
        public <U1, U2, U3> P8<M, T1, T2, T3, T4, T5, U1, U2, U3> and(P3<M, U1, U2, U3> p) { return new P8<>(t1, t2, t3, t4, t5, p.t1(), p.t2(), p.t3()); }
    }

    record P6<M, T1, T2, T3, T4, T5, T6>(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4, RecordCodecBuilder<?, T5> t5, RecordCodecBuilder<?, T6> t6) {
        @SuppressWarnings("unchecked")
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, R> function) {
            return RecordCodecBuilder.combine(v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]), t1, t2, t3, t4, t5, t6);
        }
        public <T7> P7<M, T1, T2, T3, T4, T5, T6, T7> and(RecordCodecBuilder<?, T7> t7) { return new P7<>(t1, t2, t3, t4, t5, t6, t7); }
    }

    record P7<M, T1, T2, T3, T4, T5, T6, T7>(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4, RecordCodecBuilder<?, T5> t5, RecordCodecBuilder<?, T6> t6, RecordCodecBuilder<?, T7> t7) {
        @SuppressWarnings("unchecked")
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, R> function) {
            return RecordCodecBuilder.combine(v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6]), t1, t2, t3, t4, t5, t6, t7);
        }
        public <T8> P8<M, T1, T2, T3, T4, T5, T6, T7, T8> and(RecordCodecBuilder<?, T8> t8) { return new P8<>(t1, t2, t3, t4, t5, t6, t7, t8); }
    }

    /**
     * P8 has no and(), so a group stops at eight fields, unlike DataFixerUpper's Products, which
     * go on up to P16.
     */
    record P8<M, T1, T2, T3, T4, T5, T6, T7, T8>(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4, RecordCodecBuilder<?, T5> t5, RecordCodecBuilder<?, T6> t6, RecordCodecBuilder<?, T7> t7, RecordCodecBuilder<?, T8> t8) {
        @SuppressWarnings("unchecked")
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> function) {
            return RecordCodecBuilder.combine(v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7]), t1, t2, t3, t4, t5, t6, t7, t8);
        }
    }
}
