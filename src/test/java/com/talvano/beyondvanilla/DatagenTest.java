/*
 * Runs the mod's data generation once into a JUnit temporary folder, then reads the written JSON
 * back with Gson and checks recipes, recipe advancements, block models, blockstates, item
 * definitions, the en_us language file, block tags and loot tables. The static @BeforeAll call
 * fills the shared static folder, so both tests read the same output, and neither may change it.
 * Small helpers turn a short name into its path in the pack layout and return the parsed object, a
 * tag's value set, or the expected variant ids for a list of materials. The second test also walks
 * every generated file to prove that a material whose host lacks a slab and stairs leaves no
 * trace.
 */
package com.talvano.beyondvanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.standin.StandInLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** DATAGEN: the datagen start writes the generated pack into a temporary folder, read back here. */
class DatagenTest {
    /**
     * The field is static, so JUnit creates one folder for the whole class and the static generate
     * method can fill it before any test runs.
     */
    @TempDir
    static Path out;

    @BeforeAll
    static void generate() throws IOException {
        // Generation happens once, before all tests; because the tests only read the output, their
        // order does not matter.
        StandInLoader.runDatagen(out);
    }

    private static JsonObject json(String path) throws IOException {
        // A missing file makes Files.readString throw an IOException, so absent output fails the
        // test instead of being skipped; the top level must be a JSON object.
        return JsonParser.parseString(Files.readString(out.resolve(path))).getAsJsonObject();
    }

    private static JsonObject recipe(String name) throws IOException {
        // For example, recipe("oak_corner_from_block") reads
        // data/beyondvanilla/recipe/oak_corner_from_block.json.
        return json("data/beyondvanilla/recipe/" + name + ".json");
    }

    private static JsonObject model(String name) throws IOException {
        return json("assets/beyondvanilla/models/block/" + name + ".json");
    }

    /**
     * Returns the tag's entries as a set, so order and duplicates are ignored when comparing
     * against variants(...).
     */
    private static Set<String> tag(String ns, String path) throws IOException {
        Set<String> values = new HashSet<>();
        // Each entry is read with getAsString, which only works for plain string entries; object
        // entries would throw, which is why the corners tag below is checked as raw text instead.
        json("data/" + ns + "/tags/block/" + path + ".json").getAsJsonArray("values").forEach(e -> values.add(e.getAsString()));
        return values;
    }

    /**
     * Builds the exact id set a tag should hold: four shapes per material, so variants("oak",
     * "pale_oak") gives eight ids, from beyondvanilla:oak_vertical_slab to
     * beyondvanilla:pale_oak_horizontal_corner.
     */
    private static Set<String> variants(String... materials) {
        Set<String> ids = new HashSet<>();
        for (String m : materials) {
            for (String shape : List.of("_vertical_slab", "_vertical_stairs", "_corner", "_horizontal_corner")) {
                ids.add("beyondvanilla:" + m + shape);
            }
        }
        return ids;
    }

    private static void assertResult(JsonObject recipe, String id, int count) {
        // Both id and count must be written explicitly: get returns null for an absent key, and
        // the following call then fails the test.
        JsonObject result = recipe.getAsJsonObject("result");
        assertEquals(id, result.get("id").getAsString());
        assertEquals(count, result.get("count").getAsInt());
    }

    private static void assertModel(String name, String parent, String texture) throws IOException {
        JsonObject model = model(name);
        // Passing the model name as the message makes a failing assertion say which model was
        // wrong.
        assertEquals("beyondvanilla:block/" + parent, model.get("parent").getAsString(), name);
        assertEquals(texture, model.getAsJsonObject("textures").get("all").getAsString(), name);
    }

    @Test
    void datagenWritesRecipesModelsStatesLangTagsAndLootForWoodAndCopper() throws IOException {
        // recipes: the full block comes from the vanilla slab/stairs recipe
        JsonObject slabFromBlock = recipe("oak_vertical_slab_from_block");
        // Stonecutting one oak_planks block yields two vertical slabs, the same yield as a vanilla
        // slab.
        assertEquals("minecraft:stonecutting", slabFromBlock.get("type").getAsString());
        assertEquals("minecraft:oak_planks", slabFromBlock.get("ingredient").getAsString());
        assertResult(slabFromBlock, "beyondvanilla:oak_vertical_slab", 2);
        // One full block cuts into four corners.
        assertResult(recipe("oak_corner_from_block"), "beyondvanilla:oak_corner", 4);
        // The reverse conversion turns a vertical slab back into one vanilla slab.
        assertResult(recipe("oak_slab_from_vertical_slab"), "minecraft:oak_slab", 1);
        JsonObject fromSlabs = recipe("oak_block_from_slabs");
        assertEquals("minecraft:crafting_shapeless", fromSlabs.get("type").getAsString());
        assertEquals(2, fromSlabs.getAsJsonArray("ingredients").size());
        // The first slot is an array of alternatives, so either slab kind fills it; two such slots
        // make one block. The toString comparison pins the order and the exact form of the array.
        assertEquals("[\"minecraft:oak_slab\",\"beyondvanilla:oak_vertical_slab\"]", fromSlabs.getAsJsonArray("ingredients").get(0).toString());
        assertResult(fromSlabs, "minecraft:oak_planks", 1);
        // The unlocking advancement fires when the player holds the recipe's input, the full
        // block.
        assertEquals("minecraft:oak_planks", json("data/beyondvanilla/advancement/recipes/oak_corner_from_block.json")
                .getAsJsonObject("criteria").getAsJsonObject("has_ingredient").getAsJsonObject("conditions")
                .getAsJsonArray("items").get(0).getAsJsonObject().get("items").getAsString());

        // Stair-shaped variants are cut one to one from the vanilla stairs rather than from the
        // full block.
        JsonObject stairs = recipe("cut_copper_vertical_stairs_from_stairs");
        assertEquals("minecraft:cut_copper_stairs", stairs.get("ingredient").getAsString());
        assertResult(stairs, "beyondvanilla:cut_copper_vertical_stairs", 1);
        assertResult(recipe("cut_copper_horizontal_corner_from_corner"), "beyondvanilla:cut_copper_horizontal_corner", 1);
        JsonObject fromCorners = recipe("cut_copper_block_from_corners");
        // Four corners combine back into one cut_copper block.
        assertEquals(4, fromCorners.getAsJsonArray("ingredients").size());
        assertResult(fromCorners, "minecraft:cut_copper", 1);

        // models: texture from the bundled vanilla reference model, not the fallback block/<slab>
        assertModel("oak_vertical_slab", "vertical_slab", "minecraft:block/oak_planks");
        // The top half of a horizontal corner has its own model, with its own parent.
        assertModel("oak_horizontal_corner_top", "horizontal_corner_top", "minecraft:block/oak_planks");
        assertModel("pale_oak_corner", "corner", "minecraft:block/pale_oak_planks");
        assertModel("cut_copper_vertical_stairs", "vertical_stairs", "minecraft:block/cut_copper");
        // Each oxidation stage gets its own texture, not the base cut_copper one.
        assertModel("oxidized_cut_copper_vertical_slab", "vertical_slab", "minecraft:block/oxidized_cut_copper");

        // blockstates and item definitions
        JsonObject slabStates = json("assets/beyondvanilla/blockstates/oak_vertical_slab.json").getAsJsonObject("variants");
        // One variant per horizontal facing: north is the unrotated model and has no y key, while
        // east turns it by 90 degrees.
        assertEquals(4, slabStates.size());
        assertEquals("beyondvanilla:block/oak_vertical_slab", slabStates.getAsJsonObject("facing=north").get("model").getAsString());
        assertFalse(slabStates.getAsJsonObject("facing=north").has("y"));
        assertEquals(90, slabStates.getAsJsonObject("facing=east").get("y").getAsInt());
        JsonObject cornerStates = json("assets/beyondvanilla/blockstates/cut_copper_horizontal_corner.json").getAsJsonObject("variants");
        // Eight variants are four facings times two halves; a top half uses the _top model, and
        // west turns it by 270 degrees.
        assertEquals(8, cornerStates.size());
        JsonObject westTop = cornerStates.getAsJsonObject("facing=west,half=top");
        assertEquals("beyondvanilla:block/cut_copper_horizontal_corner_top", westTop.get("model").getAsString());
        assertEquals(270, westTop.get("y").getAsInt());
        assertEquals("beyondvanilla:block/cut_copper_horizontal_corner", cornerStates.getAsJsonObject("facing=south,half=bottom").get("model").getAsString());
        // The item definition points straight at the block model.
        assertEquals("beyondvanilla:block/oak_corner", json("assets/beyondvanilla/items/oak_corner.json")
                .getAsJsonObject("model").get("model").getAsString());

        // lang: generated names plus the manual entries
        JsonObject lang = json("assets/beyondvanilla/lang/en_us.json");
        // Display names are built from the id by capitalising each underscore-separated word.
        assertEquals("Oak Vertical Slab", lang.get("block.beyondvanilla.oak_vertical_slab").getAsString());
        assertEquals("Cut Copper Horizontal Corner", lang.get("block.beyondvanilla.cut_copper_horizontal_corner").getAsString());
        assertEquals("Weathered Cut Copper Corner", lang.get("block.beyondvanilla.weathered_cut_copper_corner").getAsString());
        // Manual entries for other items, blocks and tooltips end up in the same generated file.
        assertTrue(lang.has("item.beyondvanilla.sselshock"));
        assertTrue(lang.has("block.beyondvanilla.bluestone_wire"));
        assertTrue(lang.has("itemTooltip.beyondvanilla.components.explosion_power"));
        assertTrue(lang.has("itemTooltip.beyondvanilla.components.raycast_reach"));

        // tags and loot
        assertTrue(tag("minecraft", "wooden_slabs").contains("beyondvanilla:oak_vertical_slab"));
        assertTrue(tag("minecraft", "needs_stone_tool").contains("beyondvanilla:cut_copper_corner"));
        assertTrue(tag("beyondvanilla", "horizontal_corners").containsAll(Set.of("beyondvanilla:oak_horizontal_corner", "beyondvanilla:cut_copper_horizontal_corner")));
        for (String block : List.of("oak_vertical_stairs", "cut_copper_vertical_slab")) {
            // Each loot table's first pool drops the block itself, guarded by the
            // survives_explosion condition.
            JsonObject pool = json("data/beyondvanilla/loot_table/blocks/" + block + ".json").getAsJsonArray("pools").get(0).getAsJsonObject();
            assertEquals("beyondvanilla:" + block, pool.getAsJsonArray("entries").get(0).getAsJsonObject().get("name").getAsString());
            assertEquals("minecraft:survives_explosion", pool.getAsJsonArray("conditions").get(0).getAsJsonObject().get("condition").getAsString());
        }
    }

    @Test
    void tagsFollowTheReferenceAndMaterialsWithoutAVanillaBlockGetNothing() throws IOException {
        // each vanilla tag gets exactly the variants whose vanilla block it lists, nested #tags followed
        assertEquals(variants("oak", "pale_oak"), tag("minecraft", "mineable/axe"));
        assertEquals(variants("stone", "cut_copper", "exposed_cut_copper", "weathered_cut_copper", "oxidized_cut_copper"),
                tag("minecraft", "mineable/pickaxe"));
        assertEquals(variants("cut_copper", "exposed_cut_copper", "weathered_cut_copper", "oxidized_cut_copper"),
                tag("minecraft", "needs_stone_tool"));
        Set<String> slabs = tag("minecraft", "slabs");
        // Seven is the number of materials in the axe and pickaxe sets above; pinning the count
        // keeps other shapes out of this tag.
        assertEquals(7, slabs.size());
        assertTrue(slabs.containsAll(Set.of("beyondvanilla:oak_vertical_slab", "beyondvanilla:stone_vertical_slab")));
        // No material is shovel-mined, so this tag file is not written at all, rather than written
        // empty.
        assertFalse(Files.exists(out.resolve("data/minecraft/tags/block/mineable/shovel.json")));

        // a hand-written tag file's optional entries stay optional
        String corners = json("data/beyondvanilla/tags/block/corners.json").getAsJsonArray("values").toString();
        assertTrue(corners.contains("\"beyondvanilla:stone_corner\""), corners);
        assertTrue(corners.contains("{\"id\":\"othermod:marble_corner\",\"required\":false}"), corners);
        assertTrue(corners.contains("{\"id\":\"#othermod:corners\",\"required\":false}"), corners);

        // spruce is in the registries, but the host has no spruce slab or stairs: no data at all
        assertNotNull(BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("beyondvanilla", "spruce_vertical_slab")));
        // try-with-resources closes the directory stream that Files.walk opens.
        try (Stream<Path> files = Files.walk(out)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                // Both the path and the contents are searched, so neither a file name nor a
                // reference inside any file may mention spruce.
                assertFalse(file.toString().contains("spruce") || Files.readString(file).contains("spruce"), file.toString());
            }
        }
    }
}
