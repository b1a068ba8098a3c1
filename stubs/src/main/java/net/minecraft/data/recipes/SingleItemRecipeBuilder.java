// Stand-in for Minecraft's net.minecraft.data.recipes.SingleItemRecipeBuilder, written for this mod from its callers; not Mojang's code.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class SingleItemRecipeBuilder extends RecipeBuilder {
    private final String type;
    private final Ingredient ingredient;

    private SingleItemRecipeBuilder(String type, RecipeCategory category, Ingredient ingredient, ItemLike result, int count) {
        super(category, result, count);
        this.type = type;
        this.ingredient = ingredient;
    }

    public static SingleItemRecipeBuilder stonecutting(Ingredient ingredient, RecipeCategory category, ItemLike result, int count) {
        return new SingleItemRecipeBuilder("minecraft:stonecutting", category, ingredient, result, count);
    }

    /**
     * Takes the criterion as a JSON object, where Minecraft's builder takes a Criterion.
     */
    @Override
    public SingleItemRecipeBuilder unlockedBy(String name, JsonObject criterion) {
        super.unlockedBy(name, criterion);
        return this;
    }

    @Override
    protected JsonObject toJson() {
        JsonObject o = typed(type);
        o.add("ingredient", ingredientJson(ingredient));
        o.add("result", resultJson());
        return o;
    }
}
