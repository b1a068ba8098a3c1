// Stand-in for Minecraft's net.minecraft.core.HolderLookup, written for this mod from its callers; not Mojang's code.
package net.minecraft.core;

import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    Stream<Holder.Reference<T>> listElements();

    interface RegistryLookup<T> extends HolderLookup<T> {
        ResourceKey<? extends Registry<? extends T>> key();
    }

    /** Every registry by key (BuiltInRegistries.lookup() gives one over all known registries). */
    interface Provider extends HolderGetter.Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry);
    }
}
