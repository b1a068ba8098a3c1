// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader, ScheduledTickAccess {
    boolean setBlock(BlockPos pos, BlockState state, int flags);
    RandomSource getRandom();
    MinecraftServer getServer();
    long getGameTime();
}
