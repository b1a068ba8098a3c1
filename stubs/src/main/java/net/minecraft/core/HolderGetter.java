// Stand-in for Minecraft's net.minecraft.core.HolderGetter, written for this mod from its callers; not Mojang's code.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface HolderGetter<T> {
    Optional<Holder.Reference<T>> get(ResourceKey<T> key);
    Optional<HolderSet.Named<T>> get(TagKey<T> tag);
    default Holder.Reference<T> getOrThrow(ResourceKey<T> key) { return get(key).orElseThrow(() -> new IllegalStateException("Missing element " + key)); }
    default HolderSet.Named<T> getOrThrow(TagKey<T> tag) { return get(tag).orElseThrow(() -> new IllegalStateException("Missing tag " + tag)); }

    interface Provider {
        <T> HolderGetter<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry);
        default <T> Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
            return this.<T>lookupOrThrow(Registry.keyOfRegistryOf(key)).getOrThrow(key);
        }
        default <T> HolderSet.Named<T> getOrThrow(TagKey<T> tag) { return this.<T>lookupOrThrow(tag.registry()).getOrThrow(tag); }
    }
}
