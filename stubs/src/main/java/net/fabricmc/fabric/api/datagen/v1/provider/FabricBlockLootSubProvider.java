// Stand-in for Fabric API's net.fabricmc.fabric.api.datagen.v1.provider.FabricBlockLootSubProvider, written for this mod from its callers; not Fabric's code.
package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

/** Writes block loot tables to data/<ns>/loot_table/blocks/<block>.json. */
public abstract class FabricBlockLootSubProvider implements DataProvider {
    /**
     * Here the class is a plain DataProvider of its own, whereas Fabric's version builds on
     * vanilla's BlockLootSubProvider as a loot table sub-provider.
     */
    protected final FabricPackOutput output;
    protected final CompletableFuture<HolderLookup.Provider> registries;
    private final Map<Identifier, JsonObject> tables = new LinkedHashMap<>();

    protected FabricBlockLootSubProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registries = registries;
    }

    public abstract void generate();

    protected void add(Block block, JsonObject table) {
        tables.put(BuiltInRegistries.BLOCK.getKey(block), table);
    }

    public void dropSelf(Block block) { dropOther(block, block); }

    /** One roll of the item, if the block survives the explosion that broke it. */
    public void dropOther(Block block, ItemLike drop) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "minecraft:item");
        entry.addProperty("name", BuiltInRegistries.ITEM.getKey(drop.asItem()).toString());
        JsonArray entries = new JsonArray();
        entries.add(entry);
        JsonObject survives = new JsonObject();
        survives.addProperty("condition", "minecraft:survives_explosion");
        JsonArray conditions = new JsonArray();
        conditions.add(survives);
        JsonObject pool = new JsonObject();
        pool.addProperty("bonus_rolls", 0.0);
        pool.add("conditions", conditions);
        pool.add("entries", entries);
        pool.addProperty("rolls", 1.0);
        JsonArray pools = new JsonArray();
        pools.add(pool);
        JsonObject table = new JsonObject();
        table.addProperty("type", "minecraft:block");
        table.add("pools", pools);
        table.addProperty("random_sequence", id.getNamespace() + ":blocks/" + id.getPath());
        add(block, table);
    }

    /**
     * Tables are written synchronously here, unlike vanilla's DataProvider.run(CachedOutput),
     * which returns a CompletableFuture.
     */
    @Override
    public void run() throws IOException {
        tables.clear();
        generate();
        for (var e : tables.entrySet()) {
            Identifier id = e.getKey();
            DataProvider.saveStable(e.getValue(), output.json(PackOutput.Target.DATA_PACK, "loot_table", Identifier.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath())));
        }
    }

    @Override
    public String getName() { return "Block Loot Tables"; }
}
