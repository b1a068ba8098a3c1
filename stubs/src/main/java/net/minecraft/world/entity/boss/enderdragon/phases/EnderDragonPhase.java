// Stand-in for Minecraft's net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.boss.enderdragon.phases;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public final class EnderDragonPhase<T extends DragonPhaseInstance> {
    private static final List<EnderDragonPhase<?>> PHASES = new ArrayList<>();

    public static final EnderDragonPhase<DragonPhaseInstance> HOLDING_PATTERN = create("HoldingPattern", false);
    public static final EnderDragonPhase<DragonPhaseInstance> STRAFE_PLAYER = create("StrafePlayer", false);
    public static final EnderDragonPhase<DragonPhaseInstance> LANDING_APPROACH = create("LandingApproach", false);
    public static final EnderDragonPhase<DragonPhaseInstance> LANDING = create("Landing", false);
    public static final EnderDragonPhase<DragonPhaseInstance> TAKEOFF = create("Takeoff", false);
    public static final EnderDragonPhase<DragonPhaseInstance> SITTING_FLAMING = create("SittingFlaming", true);
    public static final EnderDragonPhase<DragonPhaseInstance> SITTING_SCANNING = create("SittingScanning", true);
    public static final EnderDragonPhase<DragonPhaseInstance> SITTING_ATTACKING = create("SittingAttacking", true);
    public static final EnderDragonPhase<DragonPhaseInstance> CHARGING_PLAYER = create("ChargingPlayer", false);
    public static final EnderDragonPhase<DragonPhaseInstance> DYING = create("Dying", false);
    public static final EnderDragonPhase<DragonPhaseInstance> HOVERING = create("Hover", false);

    private final int id;
    private final String name;
    private final boolean sitting;

    private EnderDragonPhase(int id, String name, boolean sitting) {
        this.id = id;
        this.name = name;
        this.sitting = sitting;
    }

    private static EnderDragonPhase<DragonPhaseInstance> create(String name, boolean sitting) {
        EnderDragonPhase<DragonPhaseInstance> p = new EnderDragonPhase<>(PHASES.size(), name, sitting);
        PHASES.add(p);
        return p;
    }

    /**
     * Every phase gets a behaviourless AbstractDragonPhaseInstance; real phases build their own
     * classes that steer, land and attack.
     */
    @SuppressWarnings("unchecked")
    public T createInstance(EnderDragon dragon) { return (T) new AbstractDragonPhaseInstance(dragon, this); }

    public static EnderDragonPhase<?> getById(int id) { return id >= 0 && id < PHASES.size() ? PHASES.get(id) : HOLDING_PATTERN; }
    public static int getCount() { return PHASES.size(); }
    public int getId() { return id; }
    public boolean isSittingPhase() { return sitting; }

    @Override
    public String toString() { return name + " (#" + id + ")"; }
}
