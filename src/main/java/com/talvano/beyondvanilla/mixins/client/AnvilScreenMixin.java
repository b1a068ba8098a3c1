/*
 * Client-side mixin that swaps the integer constant 40 used in AnvilScreen's extractLabels for
 * Integer.MAX_VALUE.
 */
package com.talvano.beyondvanilla.mixins.client;

import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(AnvilScreen.class)
public class AnvilScreenMixin {
    /**
     * Without an ordinal, every int 40 in extractLabels is replaced; the incoming value i is
     * ignored.
     */
    @ModifyConstant(method = "extractLabels", constant = @Constant(intValue = 40))
    private int mixinLimitInt(int i) {
        return Integer.MAX_VALUE; // Removes the 40-level cost limit
    }
}
