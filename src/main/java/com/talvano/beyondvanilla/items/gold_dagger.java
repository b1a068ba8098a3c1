/*
 * Defines a gold dagger: a fast, short-reach melee item that costs one durability point per hit.
 * On the server, when the attacker is a player, each hit rewrites the target's invulnerability
 * timer to 16. Calling initialize() loads the class, which registers ITEM through register(), and
 * adds a plain stack to the combat tab.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class gold_dagger {
    /**
     * With a player's base values, the modifiers give 2.7 damage, 6 attacks per second and an
     * entity reach of 3 - 0.75 = 2.25 blocks, all only while the dagger is in the main hand.
     * Durability 50 lasts 50 hits.
     */
    public static final Item ITEM = register("gold_dagger", settings -> new Item(settings) {
        @Override
        public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            // The durability cost applies on both sides and to any attacker, unlike the timer
            // change below, which is limited to server-side players.
            stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
            // hurtEnemy runs once the hit has landed, so the value written here replaces the timer
            // that this hit just set. The timer counts down from there.
            if (!attacker.level().isClientSide() && attacker instanceof Player player) {
                // Shorter invulnerability window after a dagger hit
                target.invulnerableTime = 16;
            }
        }
    }, new Item.Properties().stacksTo(1)
        .rarity(Rarity.RARE)
        .durability(50)
        .attributes(ItemAttributeModifiers.builder().add(Attributes.ATTACK_DAMAGE,
                new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_damage_dagger"), 1.7, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND).add(Attributes.ATTACK_SPEED,
                new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_speed_dagger"), 2 , AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND).add(Attributes.ENTITY_INTERACTION_RANGE,
                new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "entity_interaction_range_dagger"), -0.75, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND).build()));

    
    /**
     * No components are set on this stack, so the tab shows the item with only its default
     * properties.
     */
    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register(entries -> {
            ItemStack stack = new ItemStack(gold_dagger.ITEM);
            entries.accept(stack);
        });
    }

    /**
     * The id is set on the properties before the factory builds the Item. The same
     * beyondvanilla:<name> key then registers it.
     */
    public static <GenericItem extends Item> GenericItem register(String name,
            Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM,
                Identifier.fromNamespaceAndPath("beyondvanilla", name));
        GenericItem item = itemFactory.apply(settings.setId(itemKey));
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);
        return item;
    }

    /**
     * Empty for the dagger. It has the same signature as the momentum mace's per-tick hook.
     */
    public static void onServerTick(ServerPlayer player, PlayerData data) {}
}
