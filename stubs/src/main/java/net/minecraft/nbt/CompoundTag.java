// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag, written for this mod from its callers; not Mojang's code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Named values: boxed numbers, booleans, strings and nested compounds. Getters are Optional, empty when absent or of another kind. */
public final class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private <T> Optional<T> typed(String key, Class<T> type) { Object v = values.get(key); return type.isInstance(v) ? Optional.of(type.cast(v)) : Optional.empty(); }

    public void putInt(String key, int v) { values.put(key, v); }
    public void putLong(String key, long v) { values.put(key, v); }
    public void putFloat(String key, float v) { values.put(key, v); }
    public void putDouble(String key, double v) { values.put(key, v); }
    public void putBoolean(String key, boolean v) { values.put(key, v); }
    public void putString(String key, String v) { values.put(key, v); }
    public Tag put(String key, Tag v) { Object old = values.put(key, v); return old instanceof Tag t ? t : null; }

    public Optional<Integer> getInt(String key) { return typed(key, Number.class).map(Number::intValue); }
    public Optional<Long> getLong(String key) { return typed(key, Number.class).map(Number::longValue); }
    public Optional<Float> getFloat(String key) { return typed(key, Number.class).map(Number::floatValue); }
    public Optional<Double> getDouble(String key) { return typed(key, Number.class).map(Number::doubleValue); }
    /**
     * Only a stored Boolean reads here, so getBoolean on a number, or getInt on a boolean, gives
     * empty; the game stores booleans as bytes, which both getters read.
     */
    public Optional<Boolean> getBoolean(String key) { return typed(key, Boolean.class); }
    public Optional<String> getString(String key) { return typed(key, String.class); }
    public Optional<CompoundTag> getCompound(String key) { return typed(key, CompoundTag.class); }
    public int getIntOr(String key, int def) { return getInt(key).orElse(def); }
    public boolean getBooleanOr(String key, boolean def) { return getBoolean(key).orElse(def); }
    public String getStringOr(String key, String def) { return getString(key).orElse(def); }

    public boolean contains(String key) { return values.containsKey(key); }
    public void remove(String key) { values.remove(key); }
    public Set<String> keySet() { return values.keySet(); }
    public int size() { return values.size(); }
    public boolean isEmpty() { return values.isEmpty(); }
    /**
     * A nested compound here replaces the one under the same key, whereas the game's merge merges
     * two compounds under one key recursively.
     */
    public CompoundTag merge(CompoundTag other) { other.values.forEach((k, v) -> values.put(k, v instanceof Tag t ? t.copy() : v)); return this; }
    @Override public CompoundTag copy() { return new CompoundTag().merge(this); }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
