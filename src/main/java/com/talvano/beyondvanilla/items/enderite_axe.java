/*
 * Defines an enderite axe and lists it in both the combat and the tools creative tabs. The item is
 * an AxeItem built from the enderite tool material with 3 attack damage and -3 attack speed, and
 * the properties repeat those same numbers through axe. It stacks to one and has 3046 durability.
 * A delayed component makes the item resist damage types in the fire tag. That tag is looked up
 * only when the component is resolved, and getOrThrow fails if the tag cannot be found. register
 * creates and registers the item when the class loads.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.ModToolMaterials;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.DamageResistant;

public class enderite_axe {

    // register item
    public static final Item ITEM = register(
            "enderite_axe",
            settings -> new AxeItem(
                    ModToolMaterials.ENDERITE_TOOL_MATERIAL,
                    3.0f,    // Attack damage
                    -3.0f,   // Attack speed
                    settings
            ) {
            },
            new Item.Properties()
                    .stacksTo(1)
                    .durability(3046)
                    .axe(
                            ModToolMaterials.ENDERITE_TOOL_MATERIAL,
                            3.0f,
                            -3.0f
                    )
                    .delayedComponent(
                            DataComponents.DAMAGE_RESISTANT,
                            context -> new DamageResistant(
                                    context.getOrThrow(DamageTypeTags.IS_FIRE)
                            )
                    )
    );

    /**
     * Two separate listeners add the same default stack, one for each tab. The stack gets no
     * custom component, unlike the battleaxes.
     */
    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT)
                .register(entries -> {
                    // Passing the item itself adds a default stack of one.
                    entries.accept(ITEM);
                });
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
                .register(entries -> {
                    entries.accept(ITEM);
                });
    }

    // register function in item file
    public static <GenericItem extends Item> GenericItem register(String name,
                                                                  Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
        // Create the item key.
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM,
                Identifier.fromNamespaceAndPath("beyondvanilla", name));

        // Create the item instance.
        GenericItem item = itemFactory.apply(settings.setId(itemKey));
        // The log entry is written before the registry call, so it still shows if registration
        // throws.
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);

        // Register the item.
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        // The same registered instance is returned and kept in ITEM, which both tab listeners
        // read.
        return item;
    }
    // Tick handler
    public static void onServerTick(ServerPlayer player, PlayerData data) {
    }
}
