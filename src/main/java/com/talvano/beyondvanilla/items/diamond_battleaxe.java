/*
 * Defines a diamond battleaxe whose hits also damage other living things near the target, and adds
 * it to the combat tab. The sweep radius is read from each stack's SWEEPRANGE component. The
 * creative tab stack is given a value of 2, and a stack without the component sweeps only entities
 * whose boxes overlap the target's. While the axe is in the main hand, its modifiers add 12 attack
 * damage and -3.4 attack speed. It stacks to one and has 780 durability. register builds the keyed
 * item when the class loads.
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

public class diamond_battleaxe {

    // register item
    public static final Item ITEM = register(
            "diamond_battleaxe",
             settings -> new Item(settings) {
                 // Each hit first costs one durability point. Then, on the server and only when a
                 // player attacks, every other living entity in the enlarged box takes 5 generic
                 // damage.
                 @Override
                 public void hurtEnemy(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
                     //reduce durability by one when hitting
                     stack.hurtAndBreak(1, attacker, net.minecraft.world.entity.EquipmentSlot.MAINHAND);

                     // The client side is skipped so the extra damage is applied only once, by the
                     // server. Attackers that are not players, such as mobs holding the axe, get
                     // no sweep.
                     if (!(attacker.level().isClientSide()) && attacker instanceof Player player) {

                         // A missing component counts as 0. With a value of 2, the box grows 2
                         // blocks on every side, so a target box 0.6 wide becomes 4.6 wide.
                         double range = stack.get(ModComponents.SWEEPRANGE) != null ? stack.get(ModComponents.SWEEPRANGE) : 0;

                         AABB hitbox = target.getBoundingBox().inflate(range);

                         // The filter leaves out the attacker and the main target, so the target
                         // is not hit a second time and the player cannot hurt themselves.
                         for (LivingEntity entity : attacker.level().getEntitiesOfClass(LivingEntity.class, hitbox,
                                 e -> e != attacker && e != target)) {
                             // The sweep damage is a flat 5 each. It does not depend on the 12
                             // attack damage modifier or on how charged the swing was.
                             entity.hurt(attacker.damageSources().generic(), 5.0f);
                         }
                     }
                 }
             },
             new Item.Properties()
                     .stacksTo(1)
                     .rarity(Rarity.RARE)
                     .axe(ToolMaterial.DIAMOND, 0.0f, 0.0f)
                     .durability(780)
                     .attributes(ItemAttributeModifiers.builder()
                             .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                                     Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_damage_baxe"),
                                     12.0,
                                     AttributeModifier.Operation.ADD_VALUE
                             ), EquipmentSlotGroup.MAINHAND)
                             .add(Attributes.ATTACK_SPEED, new AttributeModifier(
                                     Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_speed_baxe"),
                                     -3.4,
                                     AttributeModifier.Operation.ADD_VALUE
                             ), EquipmentSlotGroup.MAINHAND).build())
    );

    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT)
                .register(entries -> {
                    ItemStack itemStack = new ItemStack(ITEM);
                    // The sweep value is set here, on the stack taken from the creative tab. The
                    // ITEM definition itself sets no SWEEPRANGE.
                    itemStack.set(ModComponents.SWEEPRANGE, 2);
                    entries.accept(itemStack);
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
        // The log entry is written before the registry call, so it appears even if registration
        // fails.
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);

        // Register the item.
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        // The returned instance is the one the registry holds, and ITEM stores it for the tab
        // listener and for other classes.
        return item;
    }
    // Tick handler
    public static void onServerTick(ServerPlayer player, PlayerData data) {
    }
}
