/*
 * Defines and registers a single-stack epic melee weapon whose hit handler, while the attacker
 * sneaks, pulls the struck target horizontally toward the attacker. The target's vertical motion
 * is kept. Every hit then costs one durability. ITEM is created by register when the class loads,
 * and initialize lists the item in the combat creative tab.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.phys.Vec3;

public class scythe {
    /**
     * Properties give 750 durability ((int) (500 * 1.5)) and main-hand modifiers of +12 attack
     * damage, -2.3 attack speed and -10 attack knockback.
     */
    public static final Item ITEM = register("scythe", functionalSettings ->
            new Item(functionalSettings) {
                // Called after the weapon lands a hit on target.
                @Override
                public void hurtEnemy(ItemStack itemStack,
                                      LivingEntity target,
                                      LivingEntity attacker
                ) {
                    // Horizontal direction from the target toward the attacker
                    double deltaX = attacker.getX() - target.getX();
                    double deltaZ = attacker.getZ() - target.getZ();
                    // Horizontal distance only; an attacker offset by (3, 4) on x and z gives
                    // length 5 and unit direction (0.6, 0.8).
                    double length = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);

                    // Avoids dividing by near zero when both stand on the same x and z; then there
                    // is no pull, but durability is still taken below.
                    if (length > 0.0001) {
                        deltaX /= length;
                        deltaZ /= length;

                        // Horizontal speed toward the attacker, in blocks per tick.
                        double knockbackStrength = 0.8;

                        // Only sneaking hits pull; other hits leave movement to the vanilla
                        // attack.
                        if (attacker.isShiftKeyDown()) {
                            if (target instanceof ServerPlayer serverPlayer) {
                                Vec3 current = target.getDeltaMovement();
                                target.setDeltaMovement(deltaX * knockbackStrength, current.y, deltaZ * knockbackStrength);
                                // A player's motion is applied by its own client, so the server
                                // sends the new velocity in a motion packet.
                                serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(target));
                            } else {
                                Vec3 current = target.getDeltaMovement();
                                // Zeroing horizontal speed first makes push give exactly 0.8
                                // toward the attacker instead of adding to whatever motion the
                                // target had.
                                target.setDeltaMovement(0, current.y, 0);

                                target.push(deltaX * knockbackStrength, 0.01, deltaZ * knockbackStrength);
                            }
                        }
                    }

                    // One durability per hit from the main hand, whether or not the pull happened.
                    itemStack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
                }
            }, new Item.Properties()
            .stacksTo(1)
            .rarity(Rarity.EPIC)
            .durability((int) (500 * 1.5))
            .attributes(ItemAttributeModifiers.builder()
                    .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_damage_scythe"), 12.0F, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                    .add(Attributes.ATTACK_SPEED, new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_speed_scythe"), -2.3, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                    .add(Attributes.ATTACK_KNOCKBACK, new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_knockback_scythe"), -10.0F, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                    .build()));


    /**
     * Adds the plain item, without extra components, to the combat tab.
     */
    public static void initialize(){
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT)
                .register(entries -> {
                    entries.accept(ITEM);
                });
    }

    /**
     * Sets the beyondvanilla:name key on the properties before the factory builds the item, then
     * logs and registers it.
     */
    public static <GenericItem extends Item> GenericItem register(String name, Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
        // Create the item key.
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));

        // Create the item instance.
        GenericItem item = itemFactory.apply(settings.setId(itemKey));

        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        return item;
    }

    /**
     * Per-tick hook that does nothing for this item.
     */
    public static void onServerTick(ServerPlayer player, PlayerData data) {
    }
}
