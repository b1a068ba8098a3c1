/*
 * Defines a gold battleaxe item whose hits each cost one durability point and, on the server, deal
 * a flat 2 generic damage to other living entities near the target when a player swings it. The
 * sweep radius is read from the stack's SWEEPRANGE component; in this file only the creative-tab
 * copy built in initialize() gets one, and a stack without it sweeps with radius 0. Calling
 * initialize() loads the class, and that registers ITEM through register().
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

public class gold_battleaxe {
    /**
     * The attributes are set after axe(...), so they replace its damage and speed. With a player's
     * base 1 damage and 4 speed, this gives 7 damage at 1.4 attacks per second. At one point per
     * hit, durability 16 lasts 16 hits.
     */
    public static final Item ITEM = register("gold_battleaxe", settings -> new Item(settings) {
        @Override
        public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
            if (!attacker.level().isClientSide() && attacker instanceof Player player) {
                // Sweep: damage every other living entity within the stack's sweep range around the target
                double reach = stack.get(ModComponents.SWEEPRANGE) != null
                        ? stack.get(ModComponents.SWEEPRANGE).intValue() : 0.0;
                // inflate grows the box by reach on every side, so a target 0.6 wide with reach 2
                // gives a box 4.6 wide. With reach 0 the box is the target's own, and only
                // entities overlapping it are caught.
                AABB sweepBox = target.getBoundingBox().inflate(reach);
                for (LivingEntity entity : attacker.level()
                        .getEntitiesOfClass(LivingEntity.class, sweepBox, e -> e != attacker && e != target)) {
                    // The filter drops the attacker and the target, which already took the normal
                    // hit. Any other living entity in the box, players included, takes the flat 2.
                    entity.hurt(attacker.damageSources().generic(), 2.0F);
                }
            }
        }
    }, new Item.Properties().stacksTo(1)
        .rarity(Rarity.RARE)
        .axe(ToolMaterial.GOLD, 0.0f, 0.0f)
        .durability(16)
        .attributes(ItemAttributeModifiers.builder().add(Attributes.ATTACK_DAMAGE,
                new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_damage_baxe"), 6.0, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND).add(Attributes.ATTACK_SPEED,
                new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_speed_baxe"), -2.6, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND).build()));
    
    /**
     * The callback runs whenever the combat tab's contents are built, and the stack it adds is the
     * one given SWEEPRANGE 2 here.
     */
    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register(entries -> {
            ItemStack stack = new ItemStack(gold_battleaxe.ITEM);
            stack.set(ModComponents.SWEEPRANGE, 2);
            entries.accept(stack);
        });
    }

    /**
     * setId must be applied before the factory runs, because the new Item is built from these
     * properties and needs its id. The same beyondvanilla:<name> key is then used for
     * registration.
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
     * Does nothing for this item. It keeps the parameters of the other items' per-tick hooks.
     */
    public static void onServerTick(ServerPlayer player, PlayerData data) {}
}
