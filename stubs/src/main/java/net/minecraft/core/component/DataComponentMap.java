// Stand-in for Minecraft's net.minecraft.core.component.DataComponentMap, written for this mod from its callers; not Mojang's code.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Component values by type, in insertion order (mutable; copy() for an independent one). */
public final class DataComponentMap implements DataComponentGetter {
    /**
     * Mutable here through set and remove. Minecraft's DataComponentMap is a read-only interface
     * built with a builder.
     */
    private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) { return (T) (value == null ? values.remove(type) : values.put(type, value)); }
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) values.remove(type); }
    public Set<DataComponentType<?>> keySet() { return Collections.unmodifiableSet(values.keySet()); }
    public int size() { return values.size(); }
    public boolean isEmpty() { return values.isEmpty(); }
    public DataComponentMap copy() { DataComponentMap m = new DataComponentMap(); m.values.putAll(values); return m; }
    @Override public boolean equals(Object o) { return o instanceof DataComponentMap m && m.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
