// Stand-in for Minecraft's net.minecraft.tags.TagKey, written for this mod from its callers; not Mojang's code.
package net.minecraft.tags;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** A tag is a set of element ids, kept here per tag (empty until someone adds to it). */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    private static final Map<TagKey<?>, Set<Identifier>> MEMBERS = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) { return new TagKey<>(registry, location); }

    public boolean isFor(ResourceKey<? extends Registry<?>> r) { return registry == r; }
    public Set<Identifier> members() { return Collections.unmodifiableSet(set()); }
    public boolean contains(Identifier id) { return id != null && set().contains(id); }
    public boolean contains(ResourceKey<T> key) { return contains(key.location()); }
    /** Whether the value, looked up in the given registry, is in this tag. */
    public boolean contains(Registry<T> r, T value) { return contains(r.getKey(value)); }
    public TagKey<T> add(Identifier... ids) { Collections.addAll(set(), ids); return this; }
    /** Adds vanilla ids given by path. */
    TagKey<T> addVanilla(String... paths) { for (String p : paths) set().add(Identifier.withDefaultNamespace(p)); return this; }
    public void remove(Identifier id) { set().remove(id); }
    private Set<Identifier> set() { return MEMBERS.computeIfAbsent(this, k -> Collections.synchronizedSet(new LinkedHashSet<>())); }
    @Override public String toString() { return "TagKey[" + registry.location() + " / " + location + "]"; }
}
