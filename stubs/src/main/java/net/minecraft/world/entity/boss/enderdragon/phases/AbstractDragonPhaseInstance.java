// Stand-in for Minecraft's net.minecraft.world.entity.boss.enderdragon.phases.AbstractDragonPhaseInstance, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.boss.enderdragon.phases;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

/** A phase without behaviour of its own: it knows its dragon, its phase and whether it is a sitting one. */
public class AbstractDragonPhaseInstance implements DragonPhaseInstance {
    protected final EnderDragon dragon;
    private final EnderDragonPhase<?> phase;

    public AbstractDragonPhaseInstance(EnderDragon dragon, EnderDragonPhase<?> phase) {
        this.dragon = dragon;
        this.phase = phase;
    }

    @Override public boolean isSitting() { return phase.isSittingPhase(); }
    @Override public EnderDragonPhase<? extends DragonPhaseInstance> getPhase() { return phase; }
}
