/*
 * Defines the momentum mace, a durable, enchantable melee item whose hits cost only durability.
 * Its power comes from onServerTick. Each tick, that method clears the player's two mace modifiers
 * and, if the player holds the mace and has positive momentum in PlayerData, adds attack damage of
 * momentum / 6 and knockback of momentum / 10. Because they are rebuilt every tick, the bonuses
 * follow momentum closely and are gone on the first tick the mace is not held.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class momentum_mace {
    /**
     * No attribute modifiers are set on the item, so all of its extra damage comes from the
     * per-tick modifiers. Durability 500 lasts 500 hits, and enchantable(40) sets how enchantable
     * it is.
     */
    public static final Item ITEM = register("momentum_mace", settings -> new Item(settings) {
        @Override
        public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
            stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
        }
    }, new Item.Properties().stacksTo(1)
        .rarity(Rarity.EPIC)
        .durability(500)
        .enchantable(40));
    
    /**
     * Adds the item to the combat tab. Calling this also loads the class, which registers ITEM.
     */
    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register(entries -> {
            entries.accept(momentum_mace.ITEM);
        });
    }

    /**
     * The id goes onto the properties before the factory builds the Item. The key
     * beyondvanilla:<name> is then used for registration.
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

    public static void onServerTick(ServerPlayer player, PlayerData data) {
        AttributeInstance attackAttr = player.getAttribute(Attributes.ATTACK_DAMAGE);
        AttributeInstance knockbackAttr = player.getAttribute(Attributes.ATTACK_KNOCKBACK);
        // A player without an attack-damage attribute is skipped before any modifier is touched.
        if (attackAttr == null) return;

        boolean holding = Main.isHolding(player, momentum_mace.ITEM);

        // Both modifiers are removed every tick before the holding check. This keeps the values
        // from piling up, and it drops them as soon as the mace leaves the player's hands.
        attackAttr.removeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "momentum_mace_attack_damage_addition"));
        knockbackAttr.removeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "momentum_mace_attack_knockback_addition"));

        if (holding) {
            // For example, momentum 12 gives 12 / 6.0 = 2 extra damage and 12 / 10.0 = 1.2 extra
            // knockback.
            double bonusDamage = data.momentum / 6.0;
            double bonusKnockback = data.momentum / 10.0;
            // With zero or negative momentum nothing is added. The modifiers removed above stay
            // gone.
            if (bonusDamage <= 0) return;

            AttributeModifier dmgModifier = new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "momentum_mace_attack_damage_addition"), bonusDamage, AttributeModifier.Operation.ADD_VALUE);
            AttributeModifier knbModifier = new AttributeModifier(Identifier.fromNamespaceAndPath("beyondvanilla", "momentum_mace_attack_knockback_addition"), bonusKnockback, AttributeModifier.Operation.ADD_VALUE);
            // Transient modifiers are not saved with the player, and the next tick removes these
            // before adding new ones.
            attackAttr.addTransientModifier(dmgModifier);
            knockbackAttr.addTransientModifier(knbModifier);
        }
    }
}
