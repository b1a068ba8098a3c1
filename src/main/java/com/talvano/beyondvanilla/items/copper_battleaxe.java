/*
 * Defines a single-stack copper weapon that has both axe and sword behaviour and its own damage
 * and speed modifiers. Each hit on the server by a player also damages nearby entities. The sweep
 * radius comes from a data component on the stack, so only stacks carrying that component sweep
 * beyond the target's own box. The creative-tab stack sets the radius to 2. The item is registered
 * by the static ITEM initializer when the class first loads.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.ModComponents;
import com.talvano.beyondvanilla.PlayerData;

import java.util.List;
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

public class copper_battleaxe {
   /**
    * An anonymous Item subclass adds the sweep to the normal hit handling.
    */
   public static final Item ITEM = register("copper_battleaxe",
           settings -> new Item(settings) {
    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {

        // Runs before the side check, so each hit costs 1 durability on both sides, sweep or not.
        stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);

        // The sweep runs only on the server and only for player attackers, so a mob holding the
        // axe hits just its target.
        if (!attacker.level().isClientSide() && attacker instanceof Player player) {
            // If the component is missing the radius is 0, so the box stays the target's own
            // hitbox and only entities overlapping it are swept. With 2, the box grows 2 blocks on
            // every side.
            double reach = stack.get(ModComponents.SWEEPRANGE) != null ? stack.get(ModComponents.SWEEPRANGE) : 0.0D;
            AABB sweepBox = target.getBoundingBox().inflate(reach);
            // The attacker and the main target are excluded, so neither takes the extra sweep
            // damage.
            List<LivingEntity> nearbyEntities = attacker.level().getEntitiesOfClass(
                    LivingEntity.class,
                    sweepBox,
                    e -> e != attacker && e != target
            );

            // A flat 3.25 from a generic damage source per swept entity, independent of attack
            // strength, enchantments or the main hit's damage.
            float sweepDamage = 3.25F;
            for (LivingEntity entity : nearbyEntities) {
                           entity.hurt(attacker.damageSources().generic(), sweepDamage);
            }
        }
    }
},
           new Item.Properties()
                   .stacksTo(1).rarity(Rarity.RARE)
                   .axe(ToolMaterial.COPPER,0,0)
                   .sword(ToolMaterial.COPPER,0,0).durability(125)
                   .attributes(ItemAttributeModifiers.builder()
                           .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                                           Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_damage_baxe"),
                                           6.5,
                                           AttributeModifier.Operation.ADD_VALUE),
                                   EquipmentSlotGroup.MAINHAND)
                           .add(Attributes.ATTACK_SPEED, new AttributeModifier(
                                           Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_speed_baxe"),
                                           -2.8,
                                           AttributeModifier.Operation.ADD_VALUE),
                                   EquipmentSlotGroup.MAINHAND)
                           .build()));


    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register(entries -> {
            ItemStack stack = new ItemStack(ITEM);
            // Only this creative-tab stack gets a sweep radius. A stack created elsewhere without
            // it falls back to 0.
            stack.set(ModComponents.SWEEPRANGE, 2);
            entries.accept(stack);
        });
    }

    /**
     * The id is attached before construction because Item reads it from the properties. The item
     * is then registered under beyondvanilla:<name>.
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
