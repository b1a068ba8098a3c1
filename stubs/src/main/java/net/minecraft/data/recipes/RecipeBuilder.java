// Stand-in for Minecraft's net.minecraft.data.recipes.RecipeBuilder, written for this mod from its callers; not Mojang's code.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

/** Shared part of the recipe builders: result, criteria, and writing recipe + unlock advancement. */
public abstract class RecipeBuilder {
    protected final RecipeCategory category;
    protected final Item result;
    protected final int count;
    private final Map<String, JsonObject> criteria = new LinkedHashMap<>();

    protected RecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.asItem();
        this.count = count;
    }

    public RecipeBuilder unlockedBy(String name, JsonObject criterion) {
        criteria.put(name, criterion);
        return this;
    }

    /**
     * Unlike the game's recipe builders, these have no group() and never write a "group" field
     * into the recipe.
     */
    protected abstract JsonObject toJson();

    public void save(RecipeOutput output, ResourceKey<?> key) {
        Identifier id = key.location();
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        JsonObject adv = new JsonObject();
        adv.addProperty("parent", "minecraft:recipes/root");
        JsonObject crit = new JsonObject();
        JsonObject has = new JsonObject();
        has.addProperty("trigger", "minecraft:recipe_unlocked");
        JsonObject cond = new JsonObject();
        cond.addProperty("recipe", id.toString());
        has.add("conditions", cond);
        crit.add("has_the_recipe", has);
        criteria.forEach(crit::add);
        adv.add("criteria", crit);
        JsonArray anyOf = new JsonArray();
        crit.keySet().forEach(anyOf::add);
        JsonArray req = new JsonArray();
        req.add(anyOf);
        adv.add("requirements", req);
        JsonObject rewards = new JsonObject();
        JsonArray recipes = new JsonArray();
        recipes.add(id.toString());
        rewards.add("recipes", recipes);
        adv.add("rewards", rewards);
        output.accept(id, toJson(), adv);
    }

    protected JsonObject resultJson() {
        JsonObject r = new JsonObject();
        r.addProperty("count", count);
        r.addProperty("id", BuiltInRegistries.ITEM.getKey(result).toString());
        return r;
    }

    static JsonElement ingredientJson(Ingredient ingredient) {
        JsonArray a = new JsonArray();
        ingredient.items().forEach(h -> a.add(BuiltInRegistries.ITEM.getKey(h.value()).toString()));
        return a.size() == 1 ? new JsonPrimitive(a.get(0).getAsString()) : a;
    }

    static JsonObject typed(String type) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        return o;
    }
}
