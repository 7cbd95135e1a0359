// Stand-in for DataFixerUpper's com.mojang.serialization.Codec, written for this project.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Either;

/** Reads a value from a JSON tree and writes it back. */
public interface Codec<A> {
    /**
     * Reads only gson trees and gives back the value alone, unlike DataFixerUpper's decode, which
     * takes any DynamicOps and returns the value paired with the leftover input.
     */
    DataResult<A> decode(JsonElement json);
    DataResult<JsonElement> encode(A value);

    /** decode a JSON tree (JsonOps only) */
    default DataResult<A> parse(JsonOps ops, JsonElement json) { return decode(json); }
    /** encode to a JSON tree (JsonOps only) */
    default DataResult<JsonElement> encodeStart(JsonOps ops, A value) { return encode(value); }

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> decoder, Function<A, DataResult<JsonElement>> encoder) {
        return new Codec<>() {
            @Override public DataResult<A> decode(JsonElement json) { return json == null ? DataResult.error(() -> "Missing value") : decoder.apply(json); }
            @Override public DataResult<JsonElement> encode(A value) { return encoder.apply(value); }
        };
    }

    private static <N> Codec<N> number(String name, Function<Number, N> convert) {
        return of(j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isNumber() ? DataResult.success(convert.apply(j.getAsNumber())) : DataResult.error(() -> "Not a number: " + j),
                v -> DataResult.success(new JsonPrimitive((Number) v)));
    }
    Codec<Integer> INT = number("int", Number::intValue);
    Codec<Float> FLOAT = number("float", Number::floatValue);
    Codec<Boolean> BOOL = of(j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isBoolean() ? DataResult.success(j.getAsBoolean()) : DataResult.error(() -> "Not a boolean: " + j),
            v -> DataResult.success(new JsonPrimitive(v)));
    Codec<String> STRING = of(j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isString() ? DataResult.success(j.getAsString()) : DataResult.error(() -> "Not a string: " + j),
            v -> DataResult.success(new JsonPrimitive(v)));

    /**
     * Only decoding checks the range here: encode passes any value through, so 200 is written even
     * for intRange(0, 100), unlike DataFixerUpper, which checks both ways.
     */
    static Codec<Integer> intRange(int min, int max) {
        return INT.flatXmap(v -> v >= min && v <= max ? DataResult.success(v) : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"), DataResult::success);
    }
    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.flatXmap(v -> v >= min && v <= max ? DataResult.success(v) : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"), DataResult::success);
    }

    /** Tries the left codec, then the right one; writes whichever side the value holds. */
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return of(j -> {
            DataResult<F> f = first.decode(j);
            if (f.isSuccess()) return f.map(Either::left);
            DataResult<S> s = second.decode(j);
            return s.isSuccess() ? s.map(Either::right) : DataResult.error(() -> "Fits neither side: " + f.errorMessage().orElse("") + "; " + s.errorMessage().orElse(""));
        }, e -> e.map(first::encode, second::encode));
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(j -> decode(j).map(to), b -> encode(from.apply(b)));
    }
    default <B> Codec<B> comapFlatMap(Function<? super A, ? extends DataResult<? extends B>> to, Function<? super B, ? extends A> from) {
        return flatXmap(to, b -> DataResult.success(from.apply(b)));
    }
    @SuppressWarnings("unchecked")
    default <B> Codec<B> flatXmap(Function<? super A, ? extends DataResult<? extends B>> to, Function<? super B, ? extends DataResult<? extends A>> from) {
        return of(j -> decode(j).flatMap(a -> (DataResult<B>) to.apply(a)), b -> ((DataResult<A>) from.apply(b)).flatMap(this::encode));
    }

    default Codec<List<A>> listOf() {
        return of(j -> {
            if (!j.isJsonArray()) return DataResult.error(() -> "Not a list: " + j);
            List<A> out = new ArrayList<>();
            for (JsonElement e : j.getAsJsonArray()) {
                DataResult<A> r = decode(e);
                if (!r.isSuccess()) return DataResult.error(() -> r.errorMessage().orElse(""));
                out.add(r.result().orElse(null));
            }
            return DataResult.success(out);
        }, list -> {
            JsonArray out = new JsonArray();
            for (A a : list) {
                DataResult<JsonElement> r = encode(a);
                if (!r.isSuccess()) return r;
                out.add(r.result().orElse(null));
            }
            return DataResult.success(out);
        });
    }

    /** A required field of an object. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(o -> o.has(name) ? decode(o.get(name)) : DataResult.error(() -> "No key " + name + " in " + o),
                (a, o) -> encode(a).map(j -> { o.add(name, j); return o; }));
    }
    /** An optional field (absent reads as empty). */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of(o -> o.has(name) ? decode(o.get(name)).map(Optional::of) : DataResult.success(Optional.empty()),
                (a, o) -> a.isEmpty() ? DataResult.success(o) : encode(a.get()).map(j -> { o.add(name, j); return o; }));
    }
    /** An optional field with a default (absent reads as the default; the default is not written). */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of(o -> o.has(name) ? decode(o.get(name)) : DataResult.success(defaultValue),
                (a, o) -> java.util.Objects.equals(a, defaultValue) ? DataResult.success(o) : encode(a).map(j -> { o.add(name, j); return o; }));
    }

    /** A codec choosing the value's codec by a type field read with this codec (e.g. "type": "ns:id"). */
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends Codec<? extends E>> codec) {
        return of(j -> {
            if (!j.isJsonObject() || !j.getAsJsonObject().has(typeKey)) return DataResult.error(() -> "No key " + typeKey + " in " + j);
            // The whole object, type key included, goes to the chosen codec, unlike
            // DataFixerUpper, which reads a non-map codec's value from a "value" field.
            return decode(j.getAsJsonObject().get(typeKey)).flatMap(t -> (DataResult<E>) codec.apply(t).decode(j));
        }, e -> {
            A t = type.apply(e);
            return ((Codec<E>) codec.apply(t)).encode(e).flatMap(body -> encode(t).map(tj -> {
                // A body that is not an object is dropped and only the type key is written, unlike
                // DataFixerUpper, which stores such a body under "value".
                JsonObject out = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                out.add(typeKey, tj);
                return out;
            }));
        });
    }
}
