/*
 * Defines an iron battleaxe that works like the gold one but is heavier: one durability point per
 * hit, and on the server a flat 3 generic damage to other living entities around the target when a
 * player swings. The reach comes from the stack's SWEEPRANGE component, and initialize() puts a
 * copy with SWEEPRANGE 2 in the combat tab. Any stack without that component falls back to reach
 * 0. Loading the class through initialize() registers ITEM.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.ModComponents;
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
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.phys.AABB;

public class iron_battleaxe {
    /**
     * These attributes come after axe(...) and replace its damage and speed. From a player's base
     * 1 damage and 4 speed they give 10 damage at 1.0 attack per second, slower than the gold
     * axe's 1.4. Durability 125 means 125 hits.
     */
    public static final Item ITEM = register("iron_battleaxe", settings -> new Item(settings) {
        @Override
        public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
            if (!attacker.level().isClientSide() && attacker instanceof Player player) {
                // Sweep: damage every other living entity within the stack's sweep range around the target
                double reach = stack.get(ModComponents.SWEEPRANGE) != null
                        ? stack.get(ModComponents.SWEEPRANGE).intValue() : 0.0;
                // Reach 2 on a target 0.6 wide and 1.8 tall gives a box 4.6 wide and 5.8 tall.
                // Reach 0 leaves just the target's own box.
                AABB sweepBox = target.getBoundingBox().inflate(reach);
                for (LivingEntity entity : attacker.level()
                        .getEntitiesOfClass(LivingEntity.class, sweepBox, e -> e != attacker && e != target)) {
                    // Every living entity the filter keeps takes the same 3 damage, whatever its
                    // distance inside the box; the attacker and the struck target are excluded.
                    entity.hurt(attacker.damageSources().generic(), 3.0F);
                }
            }
        }
    }, new Item.Properties().stacksTo(1)
        .rarity(Rarity.RARE)
        .axe(ToolMaterial.IRON, 0.0f, 0.0f)
        .durability(125)
        .attributes(ItemAttributeModifiers.builder().add(Attributes.ATTACK_DAMAGE,
                new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_damage_baxe"), 9, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND).add(Attributes.ATTACK_SPEED,
                new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_speed_baxe"), -3 , AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND).build()));
    
    /**
     * This is the stack that carries SWEEPRANGE 2. It is added to the combat tab each time that
     * tab's contents are built.
     */
    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register(entries -> {
            ItemStack stack = new ItemStack(iron_battleaxe.ITEM);
            stack.set(ModComponents.SWEEPRANGE, 2);
            entries.accept(stack);
        });
    }

    /**
     * The factory must receive properties that already hold the item's id. The key
     * beyondvanilla:<name> is used both for setId and for registration.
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
     * No per-tick behaviour for this item.
     */
    public static void onServerTick(ServerPlayer player, PlayerData data) {}
}
