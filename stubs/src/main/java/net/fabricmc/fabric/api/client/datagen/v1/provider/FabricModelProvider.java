// Stand-in for Fabric API's net.fabricmc.fabric.api.client.datagen.v1.provider.FabricModelProvider, written for this mod from its callers; not Fabric's code.
package net.fabricmc.fabric.api.client.datagen.v1.provider;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * Runs both generate methods, then writes blockstates (assets/<ns>/blockstates/..), models
 * (assets/<ns>/models/<id path>.json) and item definitions (assets/<ns>/items/..). An id given twice is an error.
 */
public abstract class FabricModelProvider implements DataProvider {
    protected final FabricPackOutput output;

    public FabricModelProvider(FabricPackOutput output) { this.output = output; }

    public abstract void generateBlockStateModels(BlockModelGenerators blockStateModelGenerator);

    public abstract void generateItemModels(ItemModelGenerators itemModelGenerator);

    /**
     * Here run writes every file synchronously and returns nothing, whereas Minecraft's
     * DataProvider.run takes a CachedOutput and returns a CompletableFuture.
     */
    @Override
    public void run() throws IOException {
        Map<Path, JsonObject> files = new LinkedHashMap<>();
        BiConsumer<Identifier, JsonObject> models = (id, json) -> put(files, output.json(PackOutput.Target.RESOURCE_PACK, "models", id), json);
        BiConsumer<Item, JsonObject> items = (item, json) ->
                put(files, output.json(PackOutput.Target.RESOURCE_PACK, "items", BuiltInRegistries.ITEM.getKey(item)), json);
        generateBlockStateModels(new BlockModelGenerators(gen ->
                put(files, output.json(PackOutput.Target.RESOURCE_PACK, "blockstates", BuiltInRegistries.BLOCK.getKey(gen.block())), gen.create()), items, models));
        generateItemModels(new ItemModelGenerators(items, models));
        for (var e : files.entrySet()) DataProvider.saveStable(e.getValue(), e.getKey());
    }

    private static void put(Map<Path, JsonObject> files, Path path, JsonObject json) {
        if (files.putIfAbsent(path, json) != null) throw new IllegalStateException("Duplicate model output " + path);
    }

    @Override
    public String getName() { return "Model Definitions"; }
}
