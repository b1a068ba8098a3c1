/*
 * Defines wearable leg-slot armor and lists it in the combat creative tab. The static ITEM field
 * is built once, when the class initializes. A properties chain sets the stack size, durability,
 * worn look and sound, fire resistance and flat attribute bonuses. register then writes the
 * beyondvanilla:enderite_leggings key onto those properties, builds the item and stores it in the
 * built-in item registry. initialize is a static method of this class, so calling it triggers
 * class initialization, and the item is registered no later than that call.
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

public class enderite_leggings {
    /**
     * The anonymous Item subclass adds no behaviour, so every effect comes from components. The
     * equippable component puts it in the legs slot, plays the netherite equip sound, draws it
     * with the same beyondvanilla:enderite equipment asset the helmet uses and makes it lose
     * durability when the wearer is hurt. The damage-resistant component is delayed because the
     * fire damage-type tag is looked up from registries; getOrThrow fails if that tag is absent.
     * The three modifiers share one id but each targets a different attribute, and all apply only
     * in the legs slot: armor +7, toughness +5, knockback resistance +0.05.
     */
    public static final Item ITEM =
                    register(
                            "enderite_leggings",
                            settings -> new Item(settings) {},
                            new Item.Properties()
                                    .stacksTo(1)
                                    .durability(832)
                                    .component(
                                            DataComponents.EQUIPPABLE,
                                            Equippable.builder(EquipmentSlot.LEGS)
                                                    .setEquipSound(SoundEvents.ARMOR_EQUIP_NETHERITE).setAsset(ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.fromNamespaceAndPath("beyondvanilla", "enderite"))).setDamageOnHurt(true)
                                                    .build())
                                    .delayedComponent(
                                            DataComponents.DAMAGE_RESISTANT,
                                            context ->
                                                    new DamageResistant(context.getOrThrow(DamageTypeTags.IS_FIRE)))
                                    .attributes(
                                            ItemAttributeModifiers.builder()
                                                    .add(
                                                            Attributes.ARMOR_TOUGHNESS,
                                                            new AttributeModifier(
                                                                    Identifier.fromNamespaceAndPath("beyondvanilla","base_armor_enderite_legs"),
                                                                    5.0,
                                                                    AttributeModifier.Operation.ADD_VALUE),
                                                            EquipmentSlotGroup.LEGS)
                                                    .add(
                                                            Attributes.KNOCKBACK_RESISTANCE,
                                                            new AttributeModifier(
                                                                    Identifier.fromNamespaceAndPath("beyondvanilla","base_armor_enderite_legs"),
                                                                    0.05,
                                                                    AttributeModifier.Operation.ADD_VALUE),
                                                            EquipmentSlotGroup.LEGS)
                                                    .add(
                                                            Attributes.ARMOR,
                                                            new AttributeModifier(
                                                                    Identifier.fromNamespaceAndPath("beyondvanilla","base_armor_enderite_legs"),
                                                                    7.0,
                                                                    AttributeModifier.Operation.ADD_VALUE),
                                                            EquipmentSlotGroup.LEGS)
                                                    .build()));
    /**
     * Registers a listener that appends ITEM to the end of the combat tab whenever that tab's
     * contents are built; each call adds one more listener.
     */
    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT)
                .register(itemGroup -> itemGroup.accept(ITEM));
    }

    /**
     * The body is empty, so a call for this item changes neither the player nor the data passed
     * in.
     */
    public static void onServerTick(ServerPlayer player, PlayerData data) {}

    /**
     * Turns a short name into an item key in the beyondvanilla namespace, builds the item through
     * the factory and registers it. It returns that same instance typed as the factory's result,
     * so callers keep the subclass type. For "enderite_leggings" the key is
     * beyondvanilla:enderite_leggings.
     */
    public static <GenericItem extends Item> GenericItem register(
            String name, Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
        ResourceKey<Item> itemKey =
                ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
        // The key is written onto the properties before the factory runs because the Item
        // constructor reads its id from them; building the item first would leave it without an
        // id.
        GenericItem item = itemFactory.apply(settings.setId(itemKey));
        // Logged before registration, so this line also appears when the register call below
        // fails.
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        // Stores the item under its key in the built-in item registry; registering the same name a
        // second time fails, so each name is used once.
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);
        return item;
    }

}
