// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.JsonOps, written for this mod from its callers; not Mojang's code.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();
    private JsonOps() {}
    public JsonElement toJson(JsonElement v) { return v; }
    public JsonElement fromJson(JsonElement json) { return json; }
}
