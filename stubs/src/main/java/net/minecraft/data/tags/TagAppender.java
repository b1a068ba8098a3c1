// Stand-in for Minecraft's net.minecraft.data.tags.TagAppender, written for this mod from its callers; not Mojang's code.
package net.minecraft.data.tags;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** Collects a tag's entries in order, without repeats: element ids and "#tag" references, each required or optional. */
public class TagAppender<T> {
    private final Map<String, Boolean> values = new LinkedHashMap<>();

    public TagAppender<T> add(ResourceKey<T> key) { return entry(key.location().toString(), true); }
    public TagAppender<T> addOptional(ResourceKey<T> key) { return entry(key.location().toString(), false); }
    public TagAppender<T> addTag(TagKey<T> tag) { return entry("#" + tag.location(), true); }
    public TagAppender<T> addOptionalTag(TagKey<T> tag) { return entry("#" + tag.location(), false); }

    private TagAppender<T> entry(String value, boolean required) {
        values.merge(value, required, Boolean::logicalOr);
        return this;
    }

    /** Each entry with whether it is required. */
    public Map<String, Boolean> values() { return Collections.unmodifiableMap(values); }
}
