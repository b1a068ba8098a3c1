// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.DynamicOps, written for this mod from its callers; not Mojang's code.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** A data format: this stand-in's codecs work on gson trees, so a format converts to and from JsonElement. */
public interface DynamicOps<T> {
    JsonElement toJson(T value);
    T fromJson(JsonElement json);
}
