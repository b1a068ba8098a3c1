/*
 * Defines an enderite chestplate that goes in the chest slot and adds it to the combat tab. The
 * equippable component gives it the netherite equip sound and the beyondvanilla "enderite"
 * equipment asset. It also sets damage on hurt, so the chestplate loses durability when its wearer
 * is hurt, out of 888 points in total. While it is worn on the chest, it adds 9 armor, 5 armor
 * toughness and 0.05 knockback resistance. Those three modifiers share one identifier, but each
 * sits on a different attribute. A delayed component makes it resist damage types in the fire tag.
 * The tag is looked up later through getOrThrow, which fails if the tag is missing. register
 * builds the item at class load.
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.DamageResistant;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.item.equipment.Equippable;

public class enderite_chestplate {

    // register item
    public static final Item ITEM = register(
            "enderite_chestplate",
            settings -> new Item(settings) {},
            new Item.Properties()
                    .stacksTo(1)
                    .durability(888)
                    .component(DataComponents.EQUIPPABLE,
                            Equippable.builder(EquipmentSlot.CHEST)
                                    .setEquipSound(SoundEvents.ARMOR_EQUIP_NETHERITE)
                                    .setAsset(ResourceKey.create(EquipmentAssets.ROOT_ID,
                                            Identifier.fromNamespaceAndPath("beyondvanilla", "enderite")))
                                    .setDamageOnHurt(true)
                                    .build()
                    )
                    .delayedComponent(
                            DataComponents.DAMAGE_RESISTANT,
                            context -> new DamageResistant(
                                    context.getOrThrow(DamageTypeTags.IS_FIRE)
                            ))
                    .attributes(ItemAttributeModifiers .builder()
                            .add(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(
                                    Identifier.fromNamespaceAndPath("beyondvanilla", "base_armor_enderite_chest"),
                                    5.0,
                                    AttributeModifier.Operation.ADD_VALUE
                            ), EquipmentSlotGroup.CHEST)
                            .add(Attributes.KNOCKBACK_RESISTANCE, new AttributeModifier(
                                    Identifier.fromNamespaceAndPath("beyondvanilla", "base_armor_enderite_chest"),
                                    0.05,
                                    AttributeModifier.Operation.ADD_VALUE
                            ), EquipmentSlotGroup.CHEST)
                            .add(Attributes.ARMOR, new AttributeModifier(
                                    Identifier.fromNamespaceAndPath("beyondvanilla", "base_armor_enderite_chest"),
                                    9.0,
                                    AttributeModifier.Operation.ADD_VALUE
                            ), EquipmentSlotGroup.CHEST).build())
    );


    /**
     * Calling this static method loads the class first, so ITEM already exists when the combat tab
     * listener runs.
     */
    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT)
                .register(entries -> {
                    // The default stack added here is a single chestplate with no components
                    // beyond those in its properties.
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
        // The log entry is written before the registry call, so it appears even when registration
        // throws.
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);

        // Register the item.
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        // The same instance the registry holds is returned and kept in ITEM for the tab listener
        // and for other classes.
        return item;
    }
    // Tick handler
    public static void onServerTick(ServerPlayer player, PlayerData data) {
    }
}
