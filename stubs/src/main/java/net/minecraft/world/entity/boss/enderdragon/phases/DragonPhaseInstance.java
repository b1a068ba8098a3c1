// Stand-in for Minecraft's net.minecraft.world.entity.boss.enderdragon.phases.DragonPhaseInstance, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.boss.enderdragon.phases;

import net.minecraft.server.level.ServerLevel;

public interface DragonPhaseInstance {
    boolean isSitting();

    EnderDragonPhase<? extends DragonPhaseInstance> getPhase();

    default void begin() { }

    default void end() { }

    default void doServerTick(ServerLevel level) { }
}
