package com.talvano.beyondvanilla.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The variant registries' blocks. CopperOxidationUtil.linkFamily links only the copper variants,
 * so the next stage stays null for every other material, and those never tick randomly.
 */
public class WeatheringChainBlock extends Block implements WeatheringChain {
    private Block nextStage;
    private Block previousStage;

    public WeatheringChainBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void setNextStage(Block block) {
        nextStage = block;
    }

    @Override
    public void setPreviousStage(Block block) {
        previousStage = block;
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        return nextStage != null;
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Weathers on to the next stage, keeping facing, half and waterlogging.
        if (nextStage != null && random.nextFloat() < 0.05F) {
            level.setBlockAndUpdate(pos, nextStage.withPropertiesOf(state));
        }
    }
}
