// Stand-in for Minecraft's net.minecraft.data.tags.TagAppender, written for this mod from its callers; not Mojang's code.
package net.minecraft.data.tags;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** Collects a tag's entries in order, without repeats: element ids and "#tag" references. */
public class TagAppender<T> {
    private final Set<String> values = new LinkedHashSet<>();

    public TagAppender<T> add(ResourceKey<T> key) {
        values.add(key.location().toString());
        return this;
    }

    public TagAppender<T> addTag(TagKey<T> tag) {
        values.add("#" + tag.location());
        return this;
    }

    public List<String> values() { return List.copyOf(values); }
}
