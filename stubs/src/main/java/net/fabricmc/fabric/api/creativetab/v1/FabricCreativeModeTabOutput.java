// Stand-in for Fabric API's FabricCreativeModeTabOutput, written for this mod from its callers; not Fabric's code.
package net.fabricmc.fabric.api.creativetab.v1;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public interface FabricCreativeModeTabOutput {
    void accept(ItemStack stack);

    default void accept(ItemLike item) {
        accept(new ItemStack(item));
    }
}
