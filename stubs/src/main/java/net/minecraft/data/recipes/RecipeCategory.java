// Stand-in for Minecraft's net.minecraft.data.recipes.RecipeCategory, written for this mod from its callers; not Mojang's code.
package net.minecraft.data.recipes;

import java.util.Locale;

public enum RecipeCategory {
    BUILDING_BLOCKS("building"), DECORATIONS("misc"), REDSTONE("redstone"), TRANSPORTATION("misc"), TOOLS("equipment"), COMBAT("equipment"), FOOD("misc"), BREWING("misc"), MISC("misc");

    private final String craftingCategory;

    RecipeCategory(String craftingCategory) { this.craftingCategory = craftingCategory; }

    public String getFolderName() { return name().toLowerCase(Locale.ROOT); }

    /** The crafting book category a crafting recipe of this category is written with. */
    public String craftingCategory() { return craftingCategory; }
}
