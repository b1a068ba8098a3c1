// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.MapCodec, written for this mod from its callers; not Mojang's code.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import java.util.function.Function;

/** Reads and writes a value as some fields of a JSON object. */
public interface MapCodec<A> {
    /**
     * Decoding here takes a Gson JsonObject directly, whereas DFU's MapCodec decodes through any
     * DynamicOps over a MapLike input.
     */
    DataResult<A> decode(JsonObject map);
    /** Adds this value's fields to the given object. */
    DataResult<JsonObject> encode(A value, JsonObject into);

    static <A> MapCodec<A> of(Function<JsonObject, DataResult<A>> dec, java.util.function.BiFunction<A, JsonObject, DataResult<JsonObject>> enc) {
        return new MapCodec<>() {
            public DataResult<A> decode(JsonObject map) { return dec.apply(map); }
            public DataResult<JsonObject> encode(A value, JsonObject into) { return enc.apply(value, into); }
        };
    }
    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return of(m -> m.has(name) ? codec.read(m.get(name)).mapError(e -> name + ": " + e) : DataResult.error(() -> "No key " + name + " in " + m),
                (v, m) -> codec.write(v).map(j -> { m.add(name, j); return m; }));
    }
    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
        return of(m -> m.has(name) && !m.get(name).isJsonNull() ? codec.read(m.get(name)).mapError(e -> name + ": " + e).map(Optional::of) : DataResult.success(Optional.empty()),
                (v, m) -> v.isEmpty() ? DataResult.success(m) : codec.write(v.get()).map(j -> { m.add(name, j); return m; }));
    }

    default <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return of(m -> self.decode(m).map(to), (s, m) -> self.encode(from.apply(s), m));
    }
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
    default Codec<A> codec() {
        MapCodec<A> self = this;
        return Codec.of(j -> j != null && j.isJsonObject() ? self.decode(j.getAsJsonObject()) : DataResult.error(() -> "Not a map: " + j),
                v -> self.encode(v, new JsonObject()).map(o -> (JsonElement) o));
    }
}
