// Stand-in for Minecraft's net.minecraft.world.level.LevelReader, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();

    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    /** The y just above the highest block of the column that the heightmap type counts (getMinY() if none). */
    default int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos(x, getMaxY(), z);
        for (int y = getMaxY(); y >= getMinY(); y--) {
            p.setY(y);
            if (type.isOpaque().test(getBlockState(p))) return y + 1;
        }
        return getMinY();
    }

    default BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) { return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ()); }
}
