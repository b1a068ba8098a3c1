/*
 * Adds a power-enchantment line to the end of an item's hover text when the stack carries a
 * power-enchantment id that the registry can resolve.
 */
package com.talvano.beyondvanilla.mixins;

import com.talvano.beyondvanilla.ModComponents;
import com.talvano.beyondvanilla.powerenchants.PowerEnchantment;
import com.talvano.beyondvanilla.powerenchants.PowerEnchantments;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Item.class)
public abstract class ItemMixin {
    @Inject(method = "appendHoverText", at = @At("TAIL"))
    private void beyondvanilla$appendPowerEnchantTooltip(ItemStack stack,
                                                         Item.TooltipContext context,
                                                         TooltipDisplay displayComponent,
                                                         Consumer<Component> textConsumer,
                                                         TooltipFlag type,
                                                         CallbackInfo ci) {
        // A stack without the component yields null, and the tooltip is left unchanged.
        String powerId = stack.get(ModComponents.POWER_ENCHANTMENT);
        if (powerId == null) return;

        PowerEnchantment pe = PowerEnchantments.get(powerId);
        // An id with no registered enchantment also adds nothing, so an unknown or removed id
        // never produces a broken line.
        if (pe == null) return;

        // Blank line
        textConsumer.accept(Component.empty());

        // Build a component like vanilla: copy the TextComponent itself,
        // then style the whole component to GRAY - this keeps siblings as-is.
        Component nativeStyleName = pe.displayName().copy().withStyle(ChatFormatting.GRAY);

        // The appended output is always exactly two lines: a blank spacer, then the enchantment
        // name shown in gray.
        textConsumer.accept(nativeStyleName);
    }

}
