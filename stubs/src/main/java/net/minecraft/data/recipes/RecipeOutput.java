// Stand-in for Minecraft's net.minecraft.data.recipes.RecipeOutput, written for this mod from its callers; not Mojang's code.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.resources.Identifier;

public interface RecipeOutput {
    /** Receives a recipe's JSON and the JSON of the advancement that unlocks it (null when none). */
    void accept(Identifier id, JsonObject recipe, JsonObject advancement);
}
