// Stand-in for Fabric API's net.fabricmc.fabric.api.datagen.v1.provider.FabricTagsProvider, written for this mod from its callers; not Fabric's code.
package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagAppender;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** Writes each built tag to data/<tag namespace>/tags/<registry>/<tag path>.json, adding to a file already there. */
public abstract class FabricTagsProvider<T> implements DataProvider {
    protected final FabricPackOutput output;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final Map<TagKey<T>, TagAppender<T>> builders = new LinkedHashMap<>();

    public FabricTagsProvider(FabricPackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registryKey = registryKey;
        this.registries = registries;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender<T> builder(TagKey<T> tag) {
        return builders.computeIfAbsent(tag, t -> new TagAppender<>());
    }

    /**
     * Runs at once, blocking on the registries future; Fabric's provider implements
     * run(CachedOutput), returns a CompletableFuture and does not read back a tag file already in
     * the output.
     */
    @Override
    public void run() throws IOException {
        builders.clear();
        addTags(registries.join());
        String dir = "tags/" + registryKey.location().getPath();
        for (var e : builders.entrySet()) {
            Path path = output.json(PackOutput.Target.DATA_PACK, dir, e.getKey().location());
            // A pack holds one file per tag: one the output already holds (the mod's own, copied in by the build) keeps its entries.
            JsonObject json = Files.exists(path) ? JsonParser.parseString(Files.readString(path)).getAsJsonObject() : new JsonObject();
            JsonArray values = json.has("values") ? json.getAsJsonArray("values") : new JsonArray();
            for (var v : e.getValue().values().entrySet()) {
                JsonElement entry = new JsonPrimitive(v.getKey());
                if (!v.getValue()) {
                    JsonObject optional = new JsonObject();
                    optional.addProperty("id", v.getKey());
                    optional.addProperty("required", false);
                    entry = optional;
                }
                if (!values.contains(entry)) values.add(entry);
            }
            json.add("values", values);
            DataProvider.saveStable(json, path);
        }
    }

    @Override
    public String getName() { return "Tags for " + registryKey.location(); }
}
