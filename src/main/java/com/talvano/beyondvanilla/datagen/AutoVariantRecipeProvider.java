/*
 * Generates stonecutter and shapeless recipes that link each vanilla slab and stair variant with
 * the mod's vertical slab, vertical stairs, corner and horizontal corner of the same material. The
 * full block each variant is made from is found by reading the vanilla crafting recipe for that
 * slab or stairs from the classpath and taking the first plain item in its key. When that block
 * can't be resolved, only recipes that use it are dropped. Conversions between the vanilla and mod
 * shapes are still emitted. All recipe ids live in the beyondvanilla namespace and are built from
 * the material name plus a fixed suffix.
 */
package com.talvano.beyondvanilla.datagen;

import com.talvano.beyondvanilla.blocks.CornerRegistry;
import com.talvano.beyondvanilla.blocks.HorizontalCornerRegistry;
import com.talvano.beyondvanilla.blocks.VanillaVariantUtil;
import com.talvano.beyondvanilla.blocks.VerticalSlabRegistry;
import com.talvano.beyondvanilla.blocks.VerticalStairRegistry;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.recipes.SingleItemRecipeBuilder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class AutoVariantRecipeProvider extends FabricRecipeProvider {
    private static final Gson GSON = new Gson();

    public AutoVariantRecipeProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registriesFuture) {
        super(output, registriesFuture);
    }

    @Override
    protected RecipeProvider createRecipeProvider(HolderLookup.Provider registryLookup, RecipeOutput exporter) {
        return new RecipeProvider(registryLookup, exporter) {
            @Override
            public void buildRecipes() {
                // The item lookup is fetched once and passed down for the shapeless builders.
                HolderLookup.RegistryLookup<Item> itemLookup = registryLookup.lookupOrThrow(Registries.ITEM);

                for (VanillaVariantUtil.VanillaVariant variant : VanillaVariantUtil.vanillaSlabs()) {
                    buildSlabFamily(this, itemLookup, exporter, variant);
                }

                for (VanillaVariantUtil.VanillaVariant variant : VanillaVariantUtil.vanillaStairs()) {
                    buildStairAndCornerFamily(this, itemLookup, exporter, variant);
                }
            }

            private void buildSlabFamily(RecipeProvider provider, HolderGetter<Item> itemLookup, RecipeOutput out, VanillaVariantUtil.VanillaVariant variant) {
                String material = variant.material();
                Block vanillaSlab = variant.vanillaBlock();
                Block verticalSlab = VerticalSlabRegistry.VERTICAL_SLABS.get(material);
                // Without a vertical slab, this variant gets no recipes at all, not even block to
                // vanilla slab.
                if (verticalSlab == null) return;

                Item fullBlock = readFullBlockIngredient(variant.vanillaId());

                if (fullBlock != null) {
                    // Block -> Slab (x2)
                    stonecutting(provider, out, "beyondvanilla:" + material + "_vertical_slab_from_block", Ingredient.of(fullBlock), fullBlock, verticalSlab, 2);
                    stonecutting(provider, out, "beyondvanilla:" + material + "_vanilla_slab_from_block", Ingredient.of(fullBlock), fullBlock, vanillaSlab, 2);
                }

                // Slab <-> Slab
                stonecutting(provider, out, "beyondvanilla:" + material + "_vertical_slab_from_slab", Ingredient.of(vanillaSlab), vanillaSlab, verticalSlab, 1);
                // Passing the block or its asItem() is equivalent here, because both are ItemLike.
                stonecutting(provider, out, "beyondvanilla:" + material + "_slab_from_vertical_slab", Ingredient.of(verticalSlab), verticalSlab, vanillaSlab.asItem(), 1);

                if (fullBlock != null) {
                    // Slabs -> Block
                    ShapelessRecipeBuilder.shapeless(itemLookup, RecipeCategory.BUILDING_BLOCKS, fullBlock)
                            .requires(Ingredient.of(vanillaSlab.asItem(), verticalSlab.asItem()), 2)
                            .unlockedBy("has_" + material + "_slab", provider.has(vanillaSlab))
                            .save(out, ResourceKey.create(Registries.RECIPE, Identifier.parse("beyondvanilla:" + material + "_block_from_slabs")));
                }
            }

            private void buildStairAndCornerFamily(RecipeProvider provider, HolderGetter<Item> itemLookup, RecipeOutput out, VanillaVariantUtil.VanillaVariant variant) {
                String material = variant.material();
                Block vanillaStairs = variant.vanillaBlock();

                Block verticalStairs = VerticalStairRegistry.VERTICAL_STAIRS.get(material);
                Block corner = CornerRegistry.CORNERS.get(material);
                Block horizontalCorner = HorizontalCornerRegistry.CORNERS.get(material);

                Item fullBlock = readFullBlockIngredient(variant.vanillaId());

                // Vanilla stairs from block is emitted whenever the full block resolves, even when
                // the material has no mod shapes. Corners yield 4 per block, stairs yield 1.
                if (fullBlock != null) {
                    // Block -> Stairs and corners
                    stonecutting(provider, out, "beyondvanilla:" + material + "_vanilla_stairs_from_block", Ingredient.of(fullBlock), fullBlock, vanillaStairs, 1);
                    if (verticalStairs != null) stonecutting(provider, out, "beyondvanilla:" + material + "_vertical_stairs_from_block", Ingredient.of(fullBlock), fullBlock, verticalStairs, 1);
                    if (corner != null) stonecutting(provider, out, "beyondvanilla:" + material + "_corner_from_block", Ingredient.of(fullBlock), fullBlock, corner, 4);
                    if (horizontalCorner != null) stonecutting(provider, out, "beyondvanilla:" + material + "_horizontal_corner_from_block", Ingredient.of(fullBlock), fullBlock, horizontalCorner, 4);
                }

                // Stair <-> Stair
                if (verticalStairs != null) {
                    stonecutting(provider, out, "beyondvanilla:" + material + "_vertical_stairs_from_stairs", Ingredient.of(vanillaStairs), vanillaStairs, verticalStairs, 1);
                    stonecutting(provider, out, "beyondvanilla:" + material + "_stairs_from_vertical_stairs", Ingredient.of(verticalStairs), verticalStairs, vanillaStairs.asItem(), 1);
                }

                // Corner <-> Horizontal Corner
                if (corner != null && horizontalCorner != null) {
                    stonecutting(provider, out, "beyondvanilla:" + material + "_horizontal_corner_from_corner", Ingredient.of(corner), corner, horizontalCorner, 1);
                    stonecutting(provider, out, "beyondvanilla:" + material + "_corner_from_horizontal_corner", Ingredient.of(horizontalCorner), horizontalCorner, corner.asItem(), 1);
                }

                // Corners -> Block
                if (fullBlock != null && corner != null && horizontalCorner != null) {
                    ShapelessRecipeBuilder.shapeless(itemLookup, RecipeCategory.BUILDING_BLOCKS, fullBlock)
                            .requires(Ingredient.of(corner.asItem(), horizontalCorner.asItem()), 4)
                            .unlockedBy("has_" + material + "_corner", provider.has(corner))
                            .save(out, ResourceKey.create(Registries.RECIPE, Identifier.parse("beyondvanilla:" + material + "_block_from_corners")));
                }
            }

            // Every stonecutting recipe shares the criterion name "has_ingredient", triggered by
            // holding unlockItem. The id string must parse as a namespaced identifier.
            private void stonecutting(RecipeProvider provider, RecipeOutput out, String id, Ingredient ingredient, ItemLike unlockItem, ItemLike result, int count) {
                SingleItemRecipeBuilder.stonecutting(ingredient, RecipeCategory.BUILDING_BLOCKS, result, count)
                        .unlockedBy("has_ingredient", provider.has(unlockItem))
                        .save(out, ResourceKey.create(Registries.RECIPE, Identifier.parse(id)));
            }
        };
    }

    @Override
    public String getName() { return "Beyond Vanilla Recipes"; }

    /**
     * Walks the key entries in JSON order and returns the first that names an item. For an array
     * it checks the first element, {"item": id} or a bare string. Objects without "item", such as
     * tag entries, are passed over. An id not found in the item registry yields null.
     */
    private static Item readFullBlockIngredient(Identifier slabOrStairsId) {
        JsonObject json = readVanillaRecipeJson(slabOrStairsId.getPath());
        if (json == null || !json.has("key")) return null;

        JsonObject key = json.getAsJsonObject("key");
        for (String k : key.keySet()) {
            JsonElement element = key.get(k);

            if (element.isJsonArray()) {
                // Only the first alternative of a list is considered, so for ["a","b"] the result
                // comes from "a".
                element = element.getAsJsonArray().get(0);
            }

            String itemStringId = null;
            if (element.isJsonObject() && element.getAsJsonObject().has("item")) {
                itemStringId = element.getAsJsonObject().get("item").getAsString();
            } else if (element.isJsonPrimitive()) {
                itemStringId = element.getAsString();
            }

            if (itemStringId != null) {
                Identifier itemId = Identifier.parse(itemStringId);
                // BuiltInRegistries.ITEM.get returns an empty Optional for unknown ids, which maps
                // to null here.
                return BuiltInRegistries.ITEM.get(itemId).map(Holder.Reference::value).orElse(null);
            }
        }
        return null;
    }

    /**
     * Tries the "recipe" folder first and then "recipes", and the first file that exists wins. The
     * leading slash makes Class.getResourceAsStream resolve from the classpath root instead of
     * this class's package. Read or close IOExceptions are swallowed, and null means neither file
     * was found.
     */
    private static JsonObject readVanillaRecipeJson(String path) {
        for (String folder : new String[]{"recipe", "recipes"}) {
            String resourcePath = "/data/minecraft/" + folder + "/" + path + ".json";
            try (var in = AutoVariantRecipeProvider.class.getResourceAsStream(resourcePath)) {
                if (in != null) return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            } catch (IOException ignored) {}
        }
        return null;
    }
}
