// Stand-in for Minecraft's net.minecraft.core.HolderSet, written for this mod from its callers; not Mojang's code.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    boolean contains(Holder<T> holder);
    int size();

    /** A tag's members, read live from the tag's id set and the registry. */
    final class Named<T> implements HolderSet<T> {
        private final Registry<T> registry;
        private final TagKey<T> key;
        public Named(Registry<T> registry, TagKey<T> key) { this.registry = registry; this.key = key; }
        public TagKey<T> key() { return key; }
        public boolean contains(Holder<T> holder) { return holder.is(key); }
        public int size() { return stream().size(); }
        private List<Holder<T>> stream() {
            List<Holder<T>> out = new ArrayList<>();
            for (var id : key.members()) registry.get(id).ifPresent(out::add);
            return out;
        }
        public Iterator<Holder<T>> iterator() { return stream().iterator(); }
        @Override public String toString() { return "Named[" + key + "]"; }
    }
}
