/*
 * Defines and registers a diamond dagger melee item. Its durability, rarity and main-hand
 * attribute changes (more damage and attack speed, shorter reach) are set in its properties.
 * Registration runs when the class is first initialized, and calling initialize triggers that, so
 * the item always exists before it is added to the Combat creative tab.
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

public class diamond_dagger 
{
    /**
     * Built once during static initialization through register, with attack damage +3, attack
     * speed +100 and entity interaction range -1.25, each added to the base value and applied only
     * while the dagger is held in the main hand.
     */
    public static final Item ITEM = register(
        "diamond_dagger",
        settings -> new Item(settings)
            {
                @Override
                public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
                    // Each hit that reaches hurtEnemy costs one durability point, so the
                    // 390-durability dagger breaks after 390 such hits.
                    stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);

                    // Only runs on the server and only for player attackers, so mobs wielding the
                    // dagger leave the target's invulnerability timer as the hit set it.
                    if (!attacker.level().isClientSide() && attacker instanceof Player player) {
                        // shorten the target's remaining hurt cooldown so follow-up hits land sooner
                        target.invulnerableTime = 16;
                    }
                }
            },
        new Item.Properties()
            .stacksTo(1)
            .rarity(Rarity.RARE)
            .durability(390)
            .attributes(ItemAttributeModifiers.builder()
            .add(
                Attributes.ATTACK_DAMAGE, 
                new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_damage_dagger"), 
                3.0,
                AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND
            )
            .add(
                Attributes.ATTACK_SPEED,
                new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_speed_dagger"),
                100, // very high attack speed so the attack cooldown never limits the dagger
                AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND
            )
            .add(
                Attributes.ENTITY_INTERACTION_RANGE,
                new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "entity_interaction_range_dagger"),
                -1.25,
                AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND
            )
            .build())
    );

    public static void initialize() {
        // Appends the dagger to the end of the Combat tab's item list each time that tab's
        // contents are built.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register((itemGroup) 
        -> {
            ItemStack stack = new ItemStack(ITEM);
            itemGroup.accept(stack);
        });
    }

    /**
     * Builds a key in the beyondvanilla namespace and stores it on the properties before the
     * factory runs, so the item is constructed with its id already set. It then registers the item
     * under that same key and returns it typed as the factory's subclass.
     */
    public static <GenericItem extends Item> GenericItem register(String name, Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
		// Create the item key.
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));

		// Create the item instance.
		GenericItem item = itemFactory.apply(settings.setId(itemKey));

		// Register the item.
		Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
		Registry.register(BuiltInRegistries.ITEM, itemKey, item);

		return item;
	}

    public static void onServerTick(ServerPlayer player, PlayerData playerData) {
    }
}
