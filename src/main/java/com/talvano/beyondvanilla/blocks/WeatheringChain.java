package com.talvano.beyondvanilla.blocks;

import net.minecraft.world.level.block.Block;

/**
 * Minimal interface for blocks that participate in a weathering chain,
 * linking each block to its next and previous stage.
 */
public interface WeatheringChain {

	/**
	 * Implementations store the following stage here and the preceding one below.
	 */
	void setNextStage(Block block);

	void setPreviousStage(Block block);
}
