/*
 * Defines an enderite battleaxe that sweeps extra damage onto living entities around its target,
 * and adds it to the combat tab. Each stack carries its own sweep radius in a SWEEPRANGE
 * component, and the creative stack is set to 2. While the axe is in the main hand, its modifiers
 * add 15 attack damage and -3.65 attack speed. It stacks to one, has 1015 durability, and resists
 * damage types in the fire tag through a component resolved later. register builds the keyed item
 * at class load, so it exists before initialize adds the tab listener.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.ModComponents;
import com.talvano.beyondvanilla.ModToolMaterials;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.DamageResistant;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.phys.AABB;

public class enderite_battleaxe {

    // register item
    public static final Item ITEM = register(
            "enderite_battleaxe",
            settings -> new Item(settings) {
                // Every hit costs one durability point before anything else happens. Then, only on
                // the server and only when the attacker is a player, each nearby living entity
                // other than the attacker and the target takes 6.5 generic damage.
                @Override
                public void hurtEnemy(ItemStack stack, net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.LivingEntity attacker) {
                    //reduce durability by one when hitting
                    stack.hurtAndBreak(1, attacker, net.minecraft.world.entity.EquipmentSlot.MAINHAND);

                    // Skipping the client keeps the sweep from being applied twice. A mob holding
                    // the axe does only its normal hit.
                    if (!(attacker.level().isClientSide()) && attacker instanceof Player player) {

                        // With no component the range is 0, so only entities whose boxes already
                        // touch the target's are swept. With a range of 2, a target box 0.6 wide
                        // grows to 4.6 wide.
                        double range = stack.get(ModComponents.SWEEPRANGE) != null ? stack.get(ModComponents.SWEEPRANGE) : 0;

                        // inflate grows the box by the range on all six sides, including up and
                        // down, so the sweep area is a box rather than a flat circle.
                        AABB hitbox = target.getBoundingBox().inflate(range);

                        // The filter excludes the attacker and the target, so neither takes the
                        // sweep damage on top of the normal hit.
                        for (LivingEntity entity : attacker.level().getEntitiesOfClass(LivingEntity.class, hitbox,
                                e -> e != attacker && e != target)) {
                            // The 6.5 is fixed. It is not scaled by the 15 attack damage modifier
                            // or by how charged the swing was.
                            entity.hurt(attacker.damageSources().generic(), 6.5f);
                        }
                    }
                }
            },
            new Item.Properties()
                    .stacksTo(1)
                    .rarity(Rarity.RARE)
                    .axe(ModToolMaterials.ENDERITE_TOOL_MATERIAL, 0.0f, 0.0f)
                    .durability(1015)
                    .delayedComponent(
                         DataComponents.DAMAGE_RESISTANT,
                                  context -> new DamageResistant(
                                  context.getOrThrow(DamageTypeTags.IS_FIRE)
                              )
                    )
                    .attributes(ItemAttributeModifiers.builder()
                            .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                                    Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_damage_baxe"),
                                    15.0,
                                    AttributeModifier.Operation.ADD_VALUE
                            ), EquipmentSlotGroup.MAINHAND)
                            .add(Attributes.ATTACK_SPEED, new AttributeModifier(
                                    Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_speed_baxe"),
                                    -3.65,
                                    AttributeModifier.Operation.ADD_VALUE
                            ), EquipmentSlotGroup.MAINHAND).build())
    );

    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT)
                .register(entries -> {
                    ItemStack itemStack = new ItemStack(ITEM);
                    // Only this tab stack is given a sweep range of 2. The ITEM definition sets no
                    // SWEEPRANGE, so stacks obtained another way may have none.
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
        // The log entry is written before Registry.register, so it appears even when registration
        // fails.
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);

        // Register the item.
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        // The registered instance is returned and stored in ITEM, which the hit handler and the
        // tab listener both use.
        return item;
    }
    // Tick handler
    public static void onServerTick(ServerPlayer player, PlayerData data) {
    }
}
