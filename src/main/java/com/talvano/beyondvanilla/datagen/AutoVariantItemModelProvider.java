/*
 * Registers item models for the same generated block families the blockstate provider covers. For
 * each vanilla slab and stair variant it looks up the vertical slab, vertical stairs, corner and
 * horizontal corner, skips materials with no block, and links each item to its block's model. The
 * work runs in generateBlockStateModels, because registerSimpleItemModel is reached through
 * BlockModelGenerators. generateItemModels stays empty.
 */
package com.talvano.beyondvanilla.datagen;

import com.talvano.beyondvanilla.blocks.CornerRegistry;
import com.talvano.beyondvanilla.blocks.HorizontalCornerRegistry;
import com.talvano.beyondvanilla.blocks.VanillaVariantUtil;
import com.talvano.beyondvanilla.blocks.VerticalSlabRegistry;
import com.talvano.beyondvanilla.blocks.VerticalStairRegistry;

import net.fabricmc.fabric.api.client.datagen.v1.provider.FabricModelProvider;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.model.ModelLocationUtils;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public class AutoVariantItemModelProvider extends FabricModelProvider {
    public AutoVariantItemModelProvider(FabricPackOutput output) {
        super(output);
    }

    @Override
    public void generateBlockStateModels(BlockModelGenerators generator) {
        for (VanillaVariantUtil.VanillaVariant variant : VanillaVariantUtil.vanillaSlabs()) {
            Block block = VerticalSlabRegistry.VERTICAL_SLABS.get(variant.material());

            // A missing registry entry for this material produces no item model rather than
            // failing.
            if (block != null) {
                registerItem(generator, block);
            }
        }

        for (VanillaVariantUtil.VanillaVariant variant : VanillaVariantUtil.vanillaStairs()) {
            Block stairs = VerticalStairRegistry.VERTICAL_STAIRS.get(variant.material());

            if (stairs != null) {
                registerItem(generator, stairs);
            }

            Block corner = CornerRegistry.CORNERS.get(variant.material());
            if (corner != null) {
                registerItem(generator, corner);
            }

            Block horizontalCorner = HorizontalCornerRegistry.CORNERS.get(variant.material());
            if (horizontalCorner != null) {
                registerItem(generator, horizontalCorner);
            }
        }
    }

    @Override
    public void generateItemModels(ItemModelGenerators generator) {
    }

    @Override
    public String getName() {
        return "Beyond Vanilla Auto-Variant Item Models";
    }

    /**
     * The item renders with its block's own model id instead of a separate item model. For
     * horizontal corners this is the bottom-half model, not the "_top" one.
     */
    private static void registerItem(BlockModelGenerators generator, Block block) {
        Identifier model = ModelLocationUtils.getModelLocation(block);
        generator.registerSimpleItemModel(block, model);
    }
}
