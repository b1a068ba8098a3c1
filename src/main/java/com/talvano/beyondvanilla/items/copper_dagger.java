/*
 * Defines a single-stack copper dagger with fast, low-damage, short-reach attributes. On each
 * server-side hit by a player, it overwrites the target's invulnerability countdown. There is no
 * axe or sword setup, so the attribute modifiers give the combat stats and durability(160) sets
 * its lifetime. The item is registered by the static ITEM initializer when the class loads, and
 * initialize() lists it in the combat creative tab.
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

public class copper_dagger {
    /**
     * An anonymous Item subclass overrides hurtEnemy to add the dagger's on-hit effect.
     */
    public static final Item ITEM = register("copper_dagger",
            settings -> new Item(settings) {
        @Override
        public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {

            // Costs 1 durability per hit on either side, before the server-only part below.
            stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);

            if (!attacker.level().isClientSide() && attacker instanceof Player player) {
                // Sets the target's invulnerability countdown to 16 ticks, in place of whatever
                // value the hit left. This only happens on the server and only when a player
                // attacks.
                target.invulnerableTime = 16;
            }
        }
    },
    new Item.Properties()
            .stacksTo(1).rarity(Rarity.RARE).durability(160)
            .attributes(ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                            Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_damage_dagger"),
                        2.2,
                            AttributeModifier.Operation.ADD_VALUE),
                    EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(
                            Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_speed_dagger"),
                        2,
                            AttributeModifier.Operation.ADD_VALUE),
                    EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ENTITY_INTERACTION_RANGE, new AttributeModifier(
                            Identifier.fromNamespaceAndPath("beyondvanilla", "entity_interaction_range_dagger"),
                        -0.75,
                            AttributeModifier.Operation.ADD_VALUE),
                    EquipmentSlotGroup.MAINHAND)
                    .build()));


    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register(entries -> {
            ItemStack stack = new ItemStack(ITEM);
            entries.accept(stack);
        });
    }

    /**
     * Properties receive the id before the factory builds the item, as the Item constructor
     * requires. The result is registered under beyondvanilla:<name> and returned.
     */
    public static <GenericItem extends Item> GenericItem register(final String name, final Function<Item.Properties, GenericItem> itemFactory, final Item.Properties settings) {
        final ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
        final GenericItem item = itemFactory.apply(settings.setId(itemKey));
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);
        return item;
    }

    public static void onServerTick(ServerPlayer player, PlayerData data) {
    }
}
