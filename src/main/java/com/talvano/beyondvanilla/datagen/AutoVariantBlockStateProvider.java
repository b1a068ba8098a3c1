/*
 * Writes blockstate definitions for the generated vertical slabs, vertical stairs, corners and
 * horizontal corners. Walks the vanilla slab and stair variant lists, looks up each material in
 * the matching registry map, and skips any material with no block registered. Each block found
 * gets a dispatch built by facingOnly (horizontal facing rotates one model) or facingAndHalf (half
 * also picks between a bottom and a top model). The model ids come from ModelLocationUtils, so the
 * models they name must exist under those ids.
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
import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.client.data.models.blockstates.BlockModelDefinitionGenerator;
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.blockstates.PropertyDispatch;
import net.minecraft.client.data.models.model.ModelLocationUtils;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Half;

public class AutoVariantBlockStateProvider extends FabricModelProvider {
    public AutoVariantBlockStateProvider(FabricPackOutput output) {
        super(output);
    }

    @Override
    public void generateBlockStateModels(BlockModelGenerators generator) {
        for (var variant : VanillaVariantUtil.vanillaSlabs()) {
            Block block = VerticalSlabRegistry.VERTICAL_SLABS.get(variant.material());

            // A material with no vertical slab is skipped silently, so this loop outputs only
            // definitions for blocks that are really registered.
            if (block == null) {
                continue;
            }

            Identifier model = ModelLocationUtils.getModelLocation(block);
            generator.blockStateOutput.accept(facingOnly(block, model));
        }

        // The stair variant list drives three block families. Each family is checked on its own,
        // so a material may have stairs but no corner, or the other way round.
        for (var variant : VanillaVariantUtil.vanillaStairs()) {
            Block stairs = VerticalStairRegistry.VERTICAL_STAIRS.get(variant.material());

            if (stairs != null) {
                Identifier model = ModelLocationUtils.getModelLocation(stairs);
                generator.blockStateOutput.accept(facingOnly(stairs, model));
            }

            Block corner = CornerRegistry.CORNERS.get(variant.material());

            if (corner != null) {
                Identifier model = ModelLocationUtils.getModelLocation(corner);
                generator.blockStateOutput.accept(facingOnly(corner, model));
            }

            Block horizontalCorner = HorizontalCornerRegistry.CORNERS.get(variant.material());

            if (horizontalCorner != null) {
                Identifier bottomModel = ModelLocationUtils.getModelLocation(horizontalCorner);
                // The top half uses a second model whose id is the block's model id plus "_top".
                // The bottom half uses the plain id.
                Identifier topModel = ModelLocationUtils.getModelLocation(horizontalCorner, "_top");
                generator.blockStateOutput.accept(facingAndHalf(horizontalCorner, bottomModel, topModel));
            }
        }
    }

    /**
     * Left empty: this provider writes only blockstates.
     */
    @Override
    public void generateItemModels(ItemModelGenerators generator) {
    }

    @Override
    public String getName() {
        return "Beyond Vanilla Auto-Variant Blockstates";
    }

    /**
     * Maps every HORIZONTAL_FACING value to the same model. NORTH is the unrotated model, and the
     * others turn it about Y: EAST 90, SOUTH 180, WEST 270. The block must have the
     * HORIZONTAL_FACING property.
     */
    private static BlockModelDefinitionGenerator facingOnly(Block block, Identifier model) {
        MultiVariant plain = BlockModelGenerators.plainVariant(model);

        return MultiVariantGenerator.dispatch(block)
                .with(PropertyDispatch.initial(BlockStateProperties.HORIZONTAL_FACING)
                        .select(Direction.NORTH, plain)
                        .select(Direction.SOUTH, plain.with(BlockModelGenerators.Y_ROT_180))
                        .select(Direction.WEST, plain.with(BlockModelGenerators.Y_ROT_270))
                        .select(Direction.EAST, plain.with(BlockModelGenerators.Y_ROT_90))
                );
    }

    /**
     * Lists all eight facing and half pairs. HALF chooses the bottom or top model, and facing
     * applies the same Y rotations as facingOnly. This gives every state of a block with both
     * properties a model.
     */
    private static BlockModelDefinitionGenerator facingAndHalf(Block block, Identifier bottomModel, Identifier topModel) {
        MultiVariant bottom = BlockModelGenerators.plainVariant(bottomModel);
        MultiVariant top = BlockModelGenerators.plainVariant(topModel);

        return MultiVariantGenerator.dispatch(block)
                .with(PropertyDispatch.initial(BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.HALF)
                        .select(Direction.NORTH, Half.BOTTOM, bottom)
                        .select(Direction.SOUTH, Half.BOTTOM, bottom.with(BlockModelGenerators.Y_ROT_180))
                        .select(Direction.WEST, Half.BOTTOM, bottom.with(BlockModelGenerators.Y_ROT_270))
                        .select(Direction.EAST, Half.BOTTOM, bottom.with(BlockModelGenerators.Y_ROT_90))
                        .select(Direction.NORTH, Half.TOP, top)
                        .select(Direction.SOUTH, Half.TOP, top.with(BlockModelGenerators.Y_ROT_180))
                        .select(Direction.WEST, Half.TOP, top.with(BlockModelGenerators.Y_ROT_270))
                        .select(Direction.EAST, Half.TOP, top.with(BlockModelGenerators.Y_ROT_90))
                );
    }
}
