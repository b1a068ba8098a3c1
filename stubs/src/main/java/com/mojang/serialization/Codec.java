// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.Codec, written for this mod from its callers; not Mojang's code.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/** Reads and writes values as gson trees; other formats go through a DynamicOps. */
public interface Codec<A> {
    DataResult<A> read(JsonElement json);
    DataResult<JsonElement> write(A value);

    /**
     * Here every format is first turned into a gson tree through ops.toJson; DataFixerUpper's
     * parse decodes through the DynamicOps itself, with no JsonElement step.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return read(ops.toJson(input)); }
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return write(value).map(ops::fromJson); }

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> reader, Function<A, DataResult<JsonElement>> writer) {
        return new Codec<>() {
            public DataResult<A> read(JsonElement json) { return reader.apply(json); }
            public DataResult<JsonElement> write(A value) { return writer.apply(value); }
        };
    }
    private static <A> Codec<A> primitive(String what, Function<JsonPrimitive, A> get, Function<A, JsonElement> put, Function<JsonPrimitive, Boolean> ok) {
        return of(j -> j != null && j.isJsonPrimitive() && ok.apply(j.getAsJsonPrimitive()) ? DataResult.success(get.apply(j.getAsJsonPrimitive()))
                : DataResult.error(() -> "Not " + what + ": " + j), v -> DataResult.success(put.apply(v)));
    }
    Codec<Integer> INT = primitive("an int", p -> p.getAsNumber().intValue(), JsonPrimitive::new, JsonPrimitive::isNumber);
    Codec<Long> LONG = primitive("a long", p -> p.getAsNumber().longValue(), JsonPrimitive::new, JsonPrimitive::isNumber);
    Codec<Float> FLOAT = primitive("a float", p -> p.getAsNumber().floatValue(), JsonPrimitive::new, JsonPrimitive::isNumber);
    Codec<Double> DOUBLE = primitive("a double", p -> p.getAsNumber().doubleValue(), JsonPrimitive::new, JsonPrimitive::isNumber);
    Codec<Boolean> BOOL = primitive("a boolean", JsonPrimitive::getAsBoolean, JsonPrimitive::new, JsonPrimitive::isBoolean);
    Codec<String> STRING = primitive("a string", JsonPrimitive::getAsString, JsonPrimitive::new, JsonPrimitive::isString);

    static Codec<Integer> intRange(int min, int max) { return INT.validate(v -> v >= min && v <= max ? DataResult.success(v) : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]")); }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return of(j -> {
            if (j == null || !j.isJsonArray()) return DataResult.error(() -> "Not a list: " + j);
            List<A> out = new ArrayList<>();
            int i = 0;
            for (JsonElement e : j.getAsJsonArray()) {
                DataResult<A> r = self.read(e);
                if (r.isError()) { int at = i; return DataResult.error(() -> "Element " + at + ": " + r.error().get().message()); }
                out.add(r.getOrThrow()); i++;
            }
            return DataResult.success(List.copyOf(out));
        }, list -> {
            JsonArray arr = new JsonArray();
            for (A a : list) { DataResult<JsonElement> r = self.write(a); if (r.isError()) return r; arr.add(r.getOrThrow()); }
            return DataResult.success(arr);
        });
    }
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return of(j -> self.read(j).map(to), s -> self.write(from.apply(s)));
    }
    default <S> Codec<S> comapFlatMap(Function<? super A, DataResult<S>> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return of(j -> self.read(j).flatMap(to), s -> self.write(from.apply(s)));
    }
    default <S> Codec<S> flatXmap(Function<? super A, DataResult<S>> to, Function<? super S, DataResult<A>> from) {
        Codec<A> self = this;
        return of(j -> self.read(j).flatMap(to), s -> from.apply(s).flatMap(self::write));
    }
    default Codec<A> validate(Function<A, DataResult<A>> check) { return flatXmap(check, check); }

    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }
    default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.optionalField(name, this); }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> java.util.Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }
}
