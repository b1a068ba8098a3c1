package com.talvano.beyondvanilla.powerenchants;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.ModComponents;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

/**
 * Central registry for power enchantments.
 *
 * <p>
 * Holds the known enchantments by id and registers the enchanted paper item,
 * with one creative-menu entry per known enchantment in the combat tab.
 */
public class PowerEnchantments {

    // Single generic rare paper item; the POWER_ENCHANTMENT component
    // identifies which enchantment this instance carries.
    public static Item ENCHANTED_PAPER;

    /**
     * Insertion-ordered, so creative entries follow registration order. Re-registering an id
     * replaces the instance but keeps its original slot.
     */
    private static final Map<String, PowerEnchantment> BY_ID = new LinkedHashMap<>();

    /**
     * Registers the enchanted paper item and its creative-menu entries.
     * Then registers Dash and Strike, so get finds them and each gets its paper entry.
     */
    public static void init() {
        ResourceKey<Item> key = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("beyondvanilla", "enchanted_paper"));

        // Rare paper, stacking to 16.
        // No custom tiers — one item handles all enchantments.
        Item.Properties props = new Item.Properties()
                .stacksTo(16)
                .rarity(Rarity.RARE)
                .setId(key);

        // The key here must match the one given to setId. init must run only once, since the same
        // key cannot be registered twice.
        ENCHANTED_PAPER = Registry.register(BuiltInRegistries.ITEM, key, new Item(props));

        // Add one creative-menu entry per registered enchantment, each tagged with its POWER_ENCHANTMENT id.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT)
                .register((FabricCreativeModeTabOutput entries) -> {
                    // The map is read each time the tab contents are built, not when init runs, so
                    // enchantments registered later still get an entry.
                    for (PowerEnchantment pe : BY_ID.values()) {
                        ItemStack stack = new ItemStack(ENCHANTED_PAPER);
                        stack.set(ModComponents.POWER_ENCHANTMENT, pe.id());
                        entries.accept(stack);
                    }
                });

        register(new DashPowerEnchant());
        register(new StrikePowerEnchant());
    }

    // -----------------------------------------------------------------------

    private static void register(PowerEnchantment pe) {
        String id = pe.id();

        // A duplicate id silently overwrites the earlier enchantment.
        BY_ID.put(id, pe);

        Main.LOGGER.info("BeyondVanilla: Configured PowerEnchantment data for '{}'", id);
    }

    public static PowerEnchantment get(String id) {
        // Null for an unknown id.
        return BY_ID.get(id);
    }

}
