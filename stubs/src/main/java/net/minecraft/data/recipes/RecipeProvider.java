// Stand-in for Minecraft's net.minecraft.data.recipes.RecipeProvider, written for this mod from its callers; not Mojang's code.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider {
    protected final HolderLookup.Provider registries;
    protected final RecipeOutput output;

    protected RecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
        this.registries = registries;
        this.output = output;
    }

    public abstract void buildRecipes();

    /** An inventory_changed criterion: the player holds the item. */
    public JsonObject has(ItemLike item) {
        // The game's has() returns a Criterion object; this stub returns the criterion's JSON
        // directly.
        JsonObject match = new JsonObject();
        match.addProperty("items", BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
        JsonArray items = new JsonArray();
        items.add(match);
        JsonObject cond = new JsonObject();
        cond.add("items", items);
        JsonObject c = new JsonObject();
        c.addProperty("trigger", "minecraft:inventory_changed");
        c.add("conditions", cond);
        return c;
    }
}
