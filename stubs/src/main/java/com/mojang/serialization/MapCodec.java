// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec, written for this project.
package com.mojang.serialization;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Reads a value from fields of a JSON object and writes it into one. */
public interface MapCodec<A> {
    DataResult<A> decode(JsonObject object);
    DataResult<JsonObject> encode(A value, JsonObject into);

    static <A> MapCodec<A> of(Function<JsonObject, DataResult<A>> decoder, BiFunction<A, JsonObject, DataResult<JsonObject>> encoder) {
        return new MapCodec<>() {
            @Override public DataResult<A> decode(JsonObject object) { return decoder.apply(object); }
            @Override public DataResult<JsonObject> encode(A value, JsonObject into) { return encoder.apply(value, into); }
        };
    }

    /** Binds this field to the record's getter for a RecordCodecBuilder group. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    default <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(o -> decode(o).map(to), (b, o) -> encode(from.apply(b), o));
    }

    /** The codec of a whole JSON object made of these fields. */
    default Codec<A> codec() {
        return Codec.of(j -> j.isJsonObject() ? decode(j.getAsJsonObject()) : DataResult.error(() -> "Not a map: " + j),
                a -> encode(a, new JsonObject()).map(o -> (JsonElement) o));
    }
}
