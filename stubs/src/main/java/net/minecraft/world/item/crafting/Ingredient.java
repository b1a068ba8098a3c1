// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** A set of accepted items, in the order given. */
public final class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) { this.items = items; }

    /**
     * An empty item list is accepted here, unlike Minecraft, where building an Ingredient with no
     * items throws.
     */
    public static Ingredient of(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        for (ItemLike i : items) list.add(i.asItem());
        return new Ingredient(List.copyOf(list));
    }

    public static Ingredient of(Stream<? extends ItemLike> items) { return of(items.toArray(ItemLike[]::new)); }

    public Stream<Holder<Item>> items() { return items.stream().map(BuiltInRegistries.ITEM::wrapAsHolder); }

    @Override
    public boolean test(ItemStack stack) { return items.contains(stack.getItem()); }

    public boolean isEmpty() { return items.isEmpty(); }
}
