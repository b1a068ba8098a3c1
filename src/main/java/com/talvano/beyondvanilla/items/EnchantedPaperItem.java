/*
 * Item that carries one power enchantment, fixed when the item is constructed, and shows it in its
 * tooltip.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.powerenchants.PowerEnchantment;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class EnchantedPaperItem extends Item {
    private final PowerEnchantment powerEnchant;

    public EnchantedPaperItem(Properties properties, PowerEnchantment powerEnchant) {
        super(properties);
        this.powerEnchant = powerEnchant;
    }

    public PowerEnchantment powerEnchant() {
        return powerEnchant;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay displayComponent, Consumer<Component> textConsumer, TooltipFlag type) {
        textConsumer.accept(powerEnchant.displayName());
    }
}
