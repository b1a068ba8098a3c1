/*
 * Writes block loot tables for the generated vertical slabs, vertical stairs, corners and
 * horizontal corners. It walks the vanilla slab and stair variant lists, looks each material up in
 * the matching registry, and gives every block it finds a table that drops the block itself.
 * Materials with no registered block get no table.
 */
package com.talvano.beyondvanilla.datagen;

import com.talvano.beyondvanilla.blocks.CornerRegistry;
import com.talvano.beyondvanilla.blocks.HorizontalCornerRegistry;
import com.talvano.beyondvanilla.blocks.VanillaVariantUtil;
import com.talvano.beyondvanilla.blocks.VerticalSlabRegistry;
import com.talvano.beyondvanilla.blocks.VerticalStairRegistry;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricBlockLootSubProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.block.Block;

public class AutoVariantLootTableProvider extends FabricBlockLootSubProvider {
    public AutoVariantLootTableProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registryLookup) {
        super(output, registryLookup);
    }

    @Override
    public void generate() {
        for (VanillaVariantUtil.VanillaVariant variant : VanillaVariantUtil.vanillaSlabs()) {
            Block block = VerticalSlabRegistry.VERTICAL_SLABS.get(variant.material());

            if (block != null) {
                dropSelf(block);
            }
        }

        for (VanillaVariantUtil.VanillaVariant variant : VanillaVariantUtil.vanillaStairs()) {
            Block stairs = VerticalStairRegistry.VERTICAL_STAIRS.get(variant.material());

            // Each family is checked on its own, so a missing stair block does not stop the corner
            // lookups for the same material.
            if (stairs != null) {
                dropSelf(stairs);
            }

            Block corner = CornerRegistry.CORNERS.get(variant.material());
            if (corner != null) {
                dropSelf(corner);
            }

            Block horizontalCorner = HorizontalCornerRegistry.CORNERS.get(variant.material());
            if (horizontalCorner != null) {
                dropSelf(horizontalCorner);
            }
        }
    }
}
