// Stand-in for Minecraft's net.minecraft.world.level.WorldGenLevel, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface WorldGenLevel extends LevelAccessor {
    ServerLevel getLevel();
    default long getSeed() { return 0L; }
}
