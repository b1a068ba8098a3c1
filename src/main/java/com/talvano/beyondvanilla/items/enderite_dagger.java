/*
 * Defines and registers a single-stack, rare, damageable melee item whose main-hand modifiers add
 * attack damage and speed and shorten entity reach. Each hit costs one durability, and on the
 * server a player's hit resets the target's invulnerability timer. The ITEM field calls register
 * when the class loads, so the item is keyed, logged and registered before initialize runs;
 * initialize then adds a stack of it to the combat creative tab.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class enderite_dagger {


    /**
     * The attribute modifiers apply only while the item is in the main hand; the reach modifier
     * subtracts 1.25 from the holder's entity interaction range.
     */
    public static final Item ITEM = register("enderite_dagger",
            properties -> new Item(properties) {
                public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {

                    // Durability is spent on every hit, including client-side and non-player
                    // attackers, before the server-only branch.
                    stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);

                    // The timer is changed only on the logical server and only when a player
                    // attacks, so mobs using this item leave the target's timer as the hit set it.
                    if (!attacker.level().isClientSide() && attacker instanceof Player) {

                       // Overwrites the invulnerability tick count the hit just set, so how long
                       // the target resists further damage comes from this value.
                       target.invulnerableTime = 16;

                    }
                }


            }, new Item.Properties().stacksTo(1).rarity(Rarity.RARE).durability(761).attributes(ItemAttributeModifiers.builder()
                    .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla" , "base_attack_damage_dagger"), 5, AttributeModifier.Operation.ADD_VALUE),  EquipmentSlotGroup.MAINHAND)
                    .add(Attributes.ATTACK_SPEED, new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla" , "base_attack_speed_dagger"), 100, AttributeModifier.Operation.ADD_VALUE),  EquipmentSlotGroup.MAINHAND)
                    .add(Attributes.ENTITY_INTERACTION_RANGE , new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla" , "entity_interaction_range_dagger"), -1.25, AttributeModifier.Operation.ADD_VALUE),  EquipmentSlotGroup.MAINHAND).build()));

    public static void initialize() {



        // The listener runs whenever the combat tab's contents are built and appends one fresh
        // stack at the end.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register(entries -> {

            ItemStack stack = new ItemStack(ITEM);

            entries.accept(stack);


        });

    }

    public static void onServerTick(ServerPlayer player, PlayerData data) {

    }

    /**
     * The key is stored in the properties before the factory builds the item. For example, the
     * name enderite_dagger gives the key beyondvanilla:enderite_dagger.
     */
    public static <GenericItem extends Item> GenericItem register(String name, Function<Item.Properties, GenericItem> itemFunction, Item.Properties settings) {
        // Create the item key.
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));

        // Create the item instance.
        GenericItem item = itemFunction.apply(settings.setId(itemKey));

        // Log registration
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);

        // Register the item.
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        return item;
    }



}
