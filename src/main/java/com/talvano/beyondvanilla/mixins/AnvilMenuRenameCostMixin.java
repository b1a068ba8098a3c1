package com.talvano.beyondvanilla.mixins;

import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Rename-only uses get a flat cost; any other anvil operation keeps the cost vanilla computed.
 */
@Mixin(AnvilMenu.class)
public abstract class AnvilMenuRenameCostMixin {
    @Shadow private boolean onlyRenaming;
    @Shadow @Final private DataSlot cost;

    private static final int BEYONDVANILLA_RENAME_COST = 2;

    /**
     * Hook into recalculating the output:
     * - If it's a rename-only operation, force the XP cost to a small constant.
     * - If it's a real enchanting operation, leave vanilla alone.
     */
    @Inject(method = "createResult()V", at = @At("RETURN"))
    private void beyondvanilla$flattenRenameCost(CallbackInfo ci) {
        // Only intervene when the operation is a PURE rename
        if (this.onlyRenaming) {
            // At RETURN, vanilla has already set onlyRenaming and cost for the current inputs, so
            // this value replaces the computed one.
            this.cost.set(BEYONDVANILLA_RENAME_COST);
        }
    }
}
