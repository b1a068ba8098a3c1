// Stand-in for Minecraft's net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhaseManager, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.boss.enderdragon.phases;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EnderDragonPhaseManager {
    private final EnderDragon dragon;
    private DragonPhaseInstance currentPhase;

    public EnderDragonPhaseManager(EnderDragon dragon) {
        this.dragon = dragon;
        setPhase(EnderDragonPhase.HOVERING);
    }

    public void setPhase(EnderDragonPhase<?> phase) {
        if (currentPhase != null && phase == currentPhase.getPhase()) return;
        if (currentPhase != null) currentPhase.end();
        // New instance on every switch; the real manager keeps one cached instance per phase.
        currentPhase = phase.createInstance(dragon);
        currentPhase.begin();
    }

    public DragonPhaseInstance getCurrentPhase() { return currentPhase; }
}
