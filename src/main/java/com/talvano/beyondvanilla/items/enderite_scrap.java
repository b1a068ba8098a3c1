/*
 * Defines a stackable crafting material that is immune to fire damage and lists it in the
 * ingredients creative tab. ITEM is built and registered once when the class initializes. register
 * gives the properties the beyondvanilla:enderite_scrap key, builds a plain Item and stores it in
 * the built-in item registry. initialize adds the tab listener.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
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
import net.minecraft.world.item.component.DamageResistant;

public class enderite_scrap {
    /**
     * Stacks up to 64 and has no durability or tool components. The delayed damage-resistant
     * component looks up the fire damage-type tag through registries, and getOrThrow fails if the
     * tag is missing.
     */
    public static final Item ITEM =
                    register(
                            "enderite_scrap",
                            settings -> new Item(settings) {},
                            new Item.Properties()
                                    .stacksTo(64)
                                    .delayedComponent(
                                            DataComponents.DAMAGE_RESISTANT,
                                            context ->
                                                    new DamageResistant(context.getOrThrow(DamageTypeTags.IS_FIRE)))

                            );
    /**
     * Adds a listener that appends ITEM to the ingredients tab when its contents are built.
     */
    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS)
                .register(itemGroup -> itemGroup.accept(ITEM));
    }

    /**
     * The body is empty; a call changes nothing.
     */
    public static void onServerTick(ServerPlayer player, PlayerData data) {}

    public static <GenericItem extends Item> GenericItem register(
            String name, Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
        ResourceKey<Item> itemKey =
                ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
        // The key is set on the properties before construction because the Item constructor reads
        // the id from them.
        GenericItem item = itemFactory.apply(settings.setId(itemKey));
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        // A second registration under the same name fails.
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);
        return item;
    }

}
