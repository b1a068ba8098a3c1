/*
 * Defines and registers an iron dagger item that hits often but reaches less far, and lists it in
 * the Combat creative tab. Loading the class runs the static initializer, which builds the item
 * through register and puts it in the game's item registry under the beyondvanilla namespace.
 * initialize hooks the Combat tab so the registered ITEM is added each time that tab's contents
 * are built. The anonymous Item subclass costs one durability per hit and shortens the target's
 * hurt-immunity on the server side.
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

public class iron_dagger {
    /**
     * Built while the class loads, so any reference to ITEM, such as the one in initialize,
     * registers the item first.
     */
    public static final Item ITEM = register(
            "iron_dagger",
            settings -> new Item(settings){
                @Override
                public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
                    // Each successful hit costs one point, so a durability of 200 gives 200 hits
                    // before the stack breaks.
                    stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
                    // Only server-side hits by a Player change the target's immunity; client-side
                    // calls and hits by other mobs only cost durability.
                    if (!attacker.level().isClientSide() && attacker instanceof Player player) {
                        // Overwrites the target's hurt-immunity countdown with 16 ticks after each
                        // dagger hit.
                        target.invulnerableTime = 16;
                    }
                }

            },
            new Item.Properties()
                    .stacksTo(1)
                    .rarity(Rarity.RARE)
                    .durability(200)
                    .attributes(
                            ItemAttributeModifiers.builder()
                                    .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                                                    Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_damage_dagger"),
                                                    2.5,
                                                    AttributeModifier.Operation.ADD_VALUE),
                                            EquipmentSlotGroup.MAINHAND
                                    )
                                    .add(Attributes.ATTACK_SPEED, new AttributeModifier(
                                                    Identifier.fromNamespaceAndPath("beyondvanilla", "base_attack_speed_dagger"),
                                                    100,
                                                    AttributeModifier.Operation.ADD_VALUE),
                                            EquipmentSlotGroup.MAINHAND)
                                    .add(Attributes.ENTITY_INTERACTION_RANGE, new AttributeModifier(
                                                    Identifier.fromNamespaceAndPath("beyondvanilla", "entity_interaction_range_dagger"),
                                                    -1.25,
                                                    AttributeModifier.Operation.ADD_VALUE),
                                            EquipmentSlotGroup.MAINHAND)
                                    .build()
                    )
    );

    /**
     * Adds one fresh stack of ITEM to the Combat tab each time that tab's contents are built.
     */
    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register(entries -> {
            ItemStack dagger = new ItemStack(iron_dagger.ITEM);
            entries.accept(dagger);
        });
    }

    /**
     * The resource key is stored on the properties before the factory runs, so the item is built
     * already carrying its id. Registration then uses that same key.
     */
    public static <T extends Item> T register(String name, Function<Item.Properties, T> itemFactory, Item.Properties settings) {
        final ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
        T item = itemFactory.apply(settings.setId(itemKey));
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);
        return item;
    }
    /**
     * Takes a server player and their PlayerData and changes neither.
     */
    public static void onServerTick(ServerPlayer serverPlayerEntity, PlayerData playerData) {
        // Function is empty, do nothing!
    }
}
