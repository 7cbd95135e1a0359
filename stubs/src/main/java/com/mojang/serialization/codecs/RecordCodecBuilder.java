// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder, written for this project.
package com.mojang.serialization.codecs;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

/** One field (or a finished group of fields) of a record O: how to read it from an object and write it from the record. */
public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, DataResult<F>> decoder;
    private final java.util.function.BiFunction<O, JsonObject, DataResult<JsonObject>> encoder;

    private RecordCodecBuilder(Function<JsonObject, DataResult<F>> decoder, java.util.function.BiFunction<O, JsonObject, DataResult<JsonObject>> encoder) {
        this.decoder = decoder; this.encoder = encoder;
    }

    /** A field read by the map codec and written from the record through the getter. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(codec::decode, (o, obj) -> codec.encode(getter.apply(o), obj));
    }

    /** Joins fields: reads them all and builds the value; writes each field from the record. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <O, R> RecordCodecBuilder<O, R> combine(Function<Object[], R> build, RecordCodecBuilder<?, ?>... fields) {
        return new RecordCodecBuilder<>(obj -> {
            Object[] values = new Object[fields.length];
            for (int i = 0; i < fields.length; i++) {
                DataResult<?> r = fields[i].decoder.apply(obj);
                if (!r.isSuccess()) return DataResult.error(() -> r.errorMessage().orElse(""));
                values[i] = r.result().orElse(null);
            }
            try { return DataResult.success(build.apply(values)); }
            catch (RuntimeException e) { return DataResult.error(() -> String.valueOf(e.getMessage())); }
        }, (o, obj) -> {
            for (RecordCodecBuilder f : fields) {
                DataResult<JsonObject> r = (DataResult<JsonObject>) f.encoder.apply(o, obj);
                if (!r.isSuccess()) return r;
            }
            return DataResult.success(obj);
        });
    }

    /** The record codec: the builder function groups fields and applies the constructor. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) { return mapCodec(builder).codec(); }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> b = builder.apply(new Instance<>());
        return MapCodec.of(b.decoder, (o, obj) -> b.encoder.apply(o, obj));
    }

    /** Marker for the builder's type (kept for the game's signatures). */
    public static final class Mu<O> {}

    /** Groups fields of record O. */
    public static final class Instance<O> {
        public <A> RecordCodecBuilder<O, A> point(A value) { return new RecordCodecBuilder<>(obj -> DataResult.success(value), (o, obj) -> DataResult.success(obj)); }
        public <T1> Products.P1<Mu<O>, T1> group(RecordCodecBuilder<O, T1> t1) { return new Products.P1<>(t1); }
        public <T1, T2> Products.P2<Mu<O>, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) { return new Products.P2<>(t1, t2); }
        public <T1, T2, T3> Products.P3<Mu<O>, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) { return new Products.P3<>(t1, t2, t3); }
        public <T1, T2, T3, T4> Products.P4<Mu<O>, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) { return new Products.P4<>(t1, t2, t3, t4); }
        public <T1, T2, T3, T4, T5> Products.P5<Mu<O>, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) { return new Products.P5<>(t1, t2, t3, t4, t5); }
        public <T1, T2, T3, T4, T5, T6> Products.P6<Mu<O>, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) { return new Products.P6<>(t1, t2, t3, t4, t5, t6); }
    }
}
