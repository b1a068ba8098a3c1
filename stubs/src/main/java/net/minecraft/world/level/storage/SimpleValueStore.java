// Stand-in for Minecraft's value storage (the map behind ValueInput/ValueOutput), written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** A plain map-backed save form: write through this ValueOutput, read back through input(). */
public class SimpleValueStore implements ValueOutput {
    public final Map<String, Object> values = new LinkedHashMap<>();

    @Override public void putInt(String k, int v) { values.put(k, v); }
    @Override public void putLong(String k, long v) { values.put(k, v); }
    @Override public void putFloat(String k, float v) { values.put(k, v); }
    @Override public void putDouble(String k, double v) { values.put(k, v); }
    @Override public void putBoolean(String k, boolean v) { values.put(k, v); }
    @Override public void putString(String k, String v) { values.put(k, v); }
    @Override public SimpleValueStore child(String k) { return (SimpleValueStore) values.computeIfAbsent(k, x -> new SimpleValueStore()); }
    @Override public void discard(String k) { values.remove(k); }
    @Override public String toString() { return values.toString(); }

    public ValueInput input() {
        return new ValueInput() {
            private <T> Optional<T> get(String k, Class<T> c) { Object v = values.get(k); return c.isInstance(v) ? Optional.of(c.cast(v)) : Optional.empty(); }
            private Optional<Number> num(String k) { return get(k, Number.class); }
            @Override public Optional<Integer> getInt(String k) { return num(k).map(Number::intValue); }
            @Override public Optional<Long> getLong(String k) { return num(k).map(Number::longValue); }
            @Override public Optional<String> getString(String k) { return get(k, String.class); }
            @Override public Optional<ValueInput> child(String k) { return get(k, SimpleValueStore.class).map(SimpleValueStore::input); }
            @Override public int getIntOr(String k, int f) { return getInt(k).orElse(f); }
            @Override public long getLongOr(String k, long f) { return getLong(k).orElse(f); }
            @Override public float getFloatOr(String k, float f) { return num(k).map(Number::floatValue).orElse(f); }
            @Override public double getDoubleOr(String k, double f) { return num(k).map(Number::doubleValue).orElse(f); }
            // A key written with putBoolean holds a Boolean, not a Number, so getInt gives empty
            // for it and getBooleanOr ignores stored numbers; Minecraft saves booleans as bytes,
            // which read back either way.
            @Override public boolean getBooleanOr(String k, boolean f) { return get(k, Boolean.class).orElse(f); }
            @Override public String getStringOr(String k, String f) { return getString(k).orElse(f); }
        };
    }
}
