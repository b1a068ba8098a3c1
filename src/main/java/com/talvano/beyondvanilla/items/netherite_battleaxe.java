/*
 * Defines and registers a netherite battleaxe whose hits also damage nearby creatures. The item is
 * built and registered when the class loads, through register. initialize adds a stack with a
 * sweep range of 2 to the combat creative tab. On each hit, hurtEnemy reads that range from the
 * stack and damages the other living entities around the target.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.ModComponents;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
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
import net.minecraft.world.item.component.DamageResistant;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.phys.AABB;

public class netherite_battleaxe {
    /**
     * The +14 attack damage and -3.6 attack speed modifiers add to the player's own values only
     * while the axe is in the main hand. With the default base attack speed of 4.0, this leaves
     * 0.4 swings per second. Fire resistance goes through delayedComponent because resolving the
     * damage type tag needs the lookup context that the callback receives.
     */
    public static final Item ITEM = register(
        "netherite_battleaxe",
        settings -> new Item(settings) {
            @Override
            public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
                // Each hit costs one durability point out of 1015, whether or not a sweep happens.
                stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);

                // The sweep runs only on the server and only for player attackers, so a mob
                // holding the axe deals no splash damage.
                if (!attacker.level().isClientSide() && attacker instanceof Player) {
                    // A stack without the sweep range component sweeps with reach 0.0. That still
                    // catches entities that overlap the target's own box.
                    double reach = stack.get(ModComponents.SWEEPRANGE) != null ? stack.get(ModComponents.SWEEPRANGE) : 0.0;
                    // inflate grows the box by the reach on every side. With the creative-tab
                    // reach of 2, a box 1 wide becomes 5 wide, and the same happens in height and
                    // depth.
                    AABB sweepBox = target.getBoundingBox().inflate(reach);

                    // Sweep damage to every other living entity around the target
                    for (LivingEntity entity : attacker.level().getEntitiesOfClass(LivingEntity.class, sweepBox, e -> e != attacker && e != target)) {
                        // Every bystander takes a flat 5.5 generic damage, whatever the main hit
                        // dealt.
                        entity.hurt(attacker.damageSources().generic(), 5.5f);
                    }
                }
            }
        },
        new Item.Properties()
            .stacksTo(1)
            .rarity(Rarity.RARE)
            .axe(ToolMaterial.NETHERITE, 0.0f, 0.0f)
            .durability(1015)
            .delayedComponent(DataComponents.DAMAGE_RESISTANT, context -> new DamageResistant(context.getOrThrow(DamageTypeTags.IS_FIRE)))
            .attributes(ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_damage_baxe"), 14, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_speed_baxe"), -3.6, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build())
    );

    public static void initialize() {
        // Only this tab stack gets SWEEPRANGE 2; stacks without the component sweep at reach 0.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register((FabricCreativeModeTabOutput entries) -> {
            ItemStack stack = new ItemStack(ITEM);
            stack.set(ModComponents.SWEEPRANGE, 2);
            entries.accept(stack);
        });
    }

    /**
     * Sets the beyondvanilla:<name> id on the properties before the factory runs, so the item is
     * built with its id. It then logs, registers and returns the item under that key.
     */
    public static <GenericItem extends Item> GenericItem register(String name, Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));

        @SuppressWarnings("null")
        GenericItem item = itemFactory.apply(settings.setId(itemKey));

        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        return item;
    }

    /**
     * Per-tick hook that has no effect for this item.
     */
    public static void onServerTick(ServerPlayer player, PlayerData data) {}
}
