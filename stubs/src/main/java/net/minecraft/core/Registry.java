// Stand-in for Minecraft's net.minecraft.core.Registry, written for this mod from its callers; not Mojang's code.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** Entries by id in insertion order. Every registry made is also kept by its key (see {@link #byKey}). */
public class Registry<T> implements Iterable<T>, HolderLookup.RegistryLookup<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new LinkedHashMap<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byIndex = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; synchronized (ALL) { ALL.put(key, this); } }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<? extends T>> key) {
        synchronized (ALL) {
            Registry<?> r = ALL.get(key);
            return r != null ? (Registry<T>) r : new Registry<>((ResourceKey<Registry<T>>) key);
        }
    }
    public static <T> ResourceKey<Registry<T>> keyOfRegistryOf(ResourceKey<T> key) { return ResourceKey.createRegistryKey(key.registry()); }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { registry.add(id, value); return value; }
    public static <V, T extends V> T register(Registry<V> registry, String id, T value) { return register(registry, Identifier.parse(id), value); }
    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) { registry.add(key.location(), value); return value; }
    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) { return registry.add(id, value); }
    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) { return registry.add(key.location(), value); }

    /**
     * Adds at any time, since this stub never freezes, whereas Minecraft's registries throw on
     * registration once frozen.
     */
    public synchronized Holder.Reference<T> add(Identifier id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        if (byValue.containsKey(value)) throw new IllegalStateException("Value already registered as " + byValue.get(value).key().location() + ": " + id);
        Holder.Reference<T> h = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, h); byValue.put(value, h); byIndex.add(value);
        return h;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    public Identifier getKey(T value) { Holder.Reference<T> h = byValue.get(value); return h == null ? null : h.key().location(); }
    public int getId(T value) { return byIndex.indexOf(value); }
    /**
     * Returns null for an unknown id in this class; Minecraft's defaulted registries, such as
     * blocks and items, return their default entry (air) instead, and getKey likewise gives the
     * default id for an unregistered value.
     */
    public T getValue(Identifier id) { Holder.Reference<T> h = byId.get(id); return h == null ? null : h.value(); }
    public T getValue(ResourceKey<T> key) { return getValue(key.location()); }
    public Optional<T> getOptional(Identifier id) { return Optional.ofNullable(getValue(id)); }
    public Optional<T> getOptional(ResourceKey<T> key) { return getOptional(key.location()); }
    public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)); }
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return get(key.location()); }
    public Optional<HolderSet.Named<T>> get(TagKey<T> tag) { return Optional.of(new HolderSet.Named<>(this, tag)); }
    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> h = byValue.get(value); return h != null ? h : Holder.direct(value); }
    public boolean containsKey(Identifier id) { return byId.containsKey(id); }
    public boolean containsKey(ResourceKey<T> key) { return byId.containsKey(key.location()); }
    public Set<Identifier> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Set<Map.Entry<ResourceKey<T>, T>> out = new LinkedHashSet<>();
        for (Holder.Reference<T> h : byId.values()) out.add(Map.entry(h.key(), h.value()));
        return out;
    }
    public Stream<Holder.Reference<T>> listElements() { return List.copyOf(byId.values()).stream(); }
    public Stream<T> stream() { return List.copyOf(byIndex).stream(); }
    public int size() { return byIndex.size(); }
    public Iterator<T> iterator() { return List.copyOf(byIndex).iterator(); }
    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
