/*
 * Defines a shovel tool and lists it in both the combat and the tools creative tabs. When the
 * class initializes, register puts the beyondvanilla:enderite_shovel key on the properties, lets
 * the factory build a ShovelItem and records it in the built-in item registry. initialize then
 * adds listeners that place that same ITEM in each tab.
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
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.component.DamageResistant;

public class enderite_shovel {
    /**
     * ShovelItem supplies the shovel's right-click use on blocks. The material and the values
     * -0.5F and -3.0F passed to its constructor are repeated in .shovel(...), so a change to one
     * copy belongs in both. Fire-tagged damage does not harm this item, and the tag is resolved
     * lazily through the registry lookup, where getOrThrow fails if it is missing.
     */
    public static final Item ITEM =
                    register(
                            "enderite_shovel",
                            settings -> new ShovelItem(ModToolMaterials.ENDERITE_TOOL_MATERIAL, -0.5F, -3.0F, settings) {}
                            ,
                                    new Item.Properties()
                                    .stacksTo(1)
                                    .durability(3046)
                                    .shovel(ModToolMaterials.ENDERITE_TOOL_MATERIAL, -0.5F, -3.0F)
                                    .delayedComponent(
                                            DataComponents.DAMAGE_RESISTANT,
                                            context ->
                                                    new DamageResistant(context.getOrThrow(DamageTypeTags.IS_FIRE)))

                            );
    /**
     * Each call registers two listeners, one per tab, and both append the same ITEM.
     */
    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT)
                .register(itemGroup -> itemGroup.accept(ITEM));
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
                .register(itemGroup -> itemGroup.accept(ITEM));
    }

    /**
     * The body is empty, so a call for the shovel has no effect.
     */
    public static void onServerTick(ServerPlayer player, PlayerData data) {}

    public static <GenericItem extends Item> GenericItem register(
            String name, Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
        ResourceKey<Item> itemKey =
                ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
        // The id must be on the properties before the ShovelItem constructor reads them.
        GenericItem item = itemFactory.apply(settings.setId(itemKey));
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        // Registering the same name a second time fails.
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);
        return item;
    }

}
