// Stand-in for Minecraft's net.minecraft.data.recipes.ShapelessRecipeBuilder, written for this mod from its callers; not Mojang's code.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.HolderGetter;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class ShapelessRecipeBuilder extends RecipeBuilder {
    private final JsonArray ingredients = new JsonArray();

    private ShapelessRecipeBuilder(RecipeCategory category, ItemLike result, int count) { super(category, result, count); }

    /**
     * The items getter is ignored here; the game's builder keeps it to turn requires(ItemLike)
     * into ingredients, an overload this stub lacks.
     */
    public static ShapelessRecipeBuilder shapeless(HolderGetter<Item> items, RecipeCategory category, ItemLike result) {
        return new ShapelessRecipeBuilder(category, result, 1);
    }

    public ShapelessRecipeBuilder requires(Ingredient ingredient, int times) {
        for (int i = 0; i < times; i++) ingredients.add(ingredientJson(ingredient));
        return this;
    }

    public ShapelessRecipeBuilder requires(Ingredient ingredient) { return requires(ingredient, 1); }

    @Override
    public ShapelessRecipeBuilder unlockedBy(String name, JsonObject criterion) {
        super.unlockedBy(name, criterion);
        return this;
    }

    @Override
    protected JsonObject toJson() {
        if (ingredients.isEmpty()) throw new IllegalStateException("Shapeless recipe without ingredients");
        JsonObject o = typed("minecraft:crafting_shapeless");
        o.addProperty("category", category.craftingCategory());
        o.add("ingredients", ingredients);
        o.add("result", resultJson());
        return o;
    }
}
