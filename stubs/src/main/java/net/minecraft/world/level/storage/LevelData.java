// Stand-in for Minecraft's net.minecraft.world.level.storage.LevelData, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public interface LevelData {
    RespawnData getRespawnData();

    /** Where players respawn by default: a dimension, a position and the facing. */
    record RespawnData(ResourceKey<Level> dimension, BlockPos pos, float yaw, float pitch) {
        public static RespawnData of(ResourceKey<Level> dimension, BlockPos pos, float yaw, float pitch) { return new RespawnData(dimension, pos, yaw, pitch); }
    }
}
