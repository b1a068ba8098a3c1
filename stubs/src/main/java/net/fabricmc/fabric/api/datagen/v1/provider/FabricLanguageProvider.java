// Stand-in for Fabric API's net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider, written for this mod from its callers; not Fabric's code.
package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/** Writes assets/<mod id>/lang/<code>.json with the keys sorted; a key given twice is an error. */
public abstract class FabricLanguageProvider implements DataProvider {
    protected final FabricPackOutput output;
    private final String languageCode;
    private final CompletableFuture<HolderLookup.Provider> registries;

    protected FabricLanguageProvider(FabricPackOutput output, String languageCode, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.languageCode = languageCode;
        this.registries = registries;
    }

    protected FabricLanguageProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this(output, "en_us", registries);
    }

    public abstract void generateTranslations(HolderLookup.Provider registries, TranslationBuilder builder);

    /**
     * Runs at once, blocking on the registries future; Fabric's provider implements
     * run(CachedOutput) and returns a CompletableFuture.
     */
    @Override
    public void run() throws IOException {
        Map<String, String> entries = new TreeMap<>();
        generateTranslations(registries.join(), (key, value) -> {
            if (entries.putIfAbsent(key, value) != null) throw new RuntimeException("Existing value for key " + key + " found: " + entries.get(key));
        });
        JsonObject json = new JsonObject();
        entries.forEach(json::addProperty);
        DataProvider.saveStable(json, output.json(PackOutput.Target.RESOURCE_PACK, "lang", Identifier.fromNamespaceAndPath(output.getModId(), languageCode)));
    }

    @Override
    public String getName() { return "Language (" + languageCode + ")"; }

    /**
     * Only keys, blocks and a language file are accepted here; Fabric's TranslationBuilder also
     * takes items, entity types and other game objects.
     */
    @FunctionalInterface
    public interface TranslationBuilder {
        void add(String key, String value);

        default void add(Block block, String value) { add(block.getDescriptionId(), value); }

        /** Adds every entry of an existing language JSON file. */
        default void add(Path existingLanguageFile) throws IOException {
            JsonObject json = JsonParser.parseString(Files.readString(existingLanguageFile, StandardCharsets.UTF_8)).getAsJsonObject();
            for (var e : json.entrySet()) add(e.getKey(), e.getValue().getAsString());
        }
    }
}
