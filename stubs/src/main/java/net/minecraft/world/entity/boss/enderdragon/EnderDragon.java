// Stand-in for Minecraft's net.minecraft.world.entity.boss.enderdragon.EnderDragon, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhaseManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * 200 max health, a phase manager (starts HOVERING) and hit-box parts that follow it. Damage to the dragon or a
 * part goes through hurt(level, part, source, damage), which passes it on unchanged (no head/body scaling);
 * nothing hurts it in the DYING phase. The phase id is saved as "DragonPhase".
 */
public class EnderDragon extends Mob {
    private final EnderDragonPhaseManager phaseManager;
    public final EnderDragonPart head, neck, body, tail1, tail2, tail3, wing1, wing2;
    private final EnderDragonPart[] subEntities;

    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(200.0);
        setHealth(getMaxHealth());
        head = new EnderDragonPart(this, "head", 1.0F, 1.0F);
        neck = new EnderDragonPart(this, "neck", 3.0F, 3.0F);
        body = new EnderDragonPart(this, "body", 5.0F, 3.0F);
        tail1 = new EnderDragonPart(this, "tail", 2.0F, 2.0F);
        tail2 = new EnderDragonPart(this, "tail", 2.0F, 2.0F);
        tail3 = new EnderDragonPart(this, "tail", 2.0F, 2.0F);
        wing1 = new EnderDragonPart(this, "wing", 4.0F, 2.0F);
        wing2 = new EnderDragonPart(this, "wing", 4.0F, 2.0F);
        subEntities = new EnderDragonPart[] {head, neck, body, tail1, tail2, tail3, wing1, wing2};
        phaseManager = new EnderDragonPhaseManager(this);
    }

    public EnderDragonPhaseManager getPhaseManager() { return phaseManager; }
    public EnderDragonPart[] getSubEntities() { return subEntities; }

    @Override
    public void aiStep() {
        super.aiStep();
        if (level() instanceof ServerLevel sl && !isDeadOrDying()) phaseManager.getCurrentPhase().doServerTick(sl);
        // Fixed offsets from yaw alone; real part positions follow the dragon's recent flight
        // history and pitch.
        double yaw = Math.toRadians(getYRot());
        double sx = -Math.sin(yaw), cz = Math.cos(yaw);
        place(head, 6.5 * sx, 1.0, 6.5 * cz);
        place(neck, 5.5 * sx, 1.0, 5.5 * cz);
        place(body, 0.5 * sx, 0.0, 0.5 * cz);
        place(tail1, -1.5 * sx, 0.0, -1.5 * cz);
        place(tail2, -3.5 * sx, 0.0, -3.5 * cz);
        place(tail3, -5.5 * sx, 0.0, -5.5 * cz);
        place(wing1, 4.5 * cz, 2.0, -4.5 * sx);
        place(wing2, -4.5 * cz, 2.0, 4.5 * sx);
    }

    private void place(EnderDragonPart part, double dx, double dy, double dz) {
        part.setPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public boolean hurt(ServerLevel level, EnderDragonPart part, DamageSource source, float damage) {
        if (phaseManager.getCurrentPhase().getPhase() == EnderDragonPhase.DYING) return false;
        // Real hurt only applies damage whose source entity is a player or whose type is tagged
        // always_hurts_ender_dragons; here any source counts.
        return damage >= 0.01F && super.hurtServer(level, source, damage);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return hurt(level, body, source, amount);
    }

    @Override
    public void die(DamageSource source) {
        // The real dragon is held at 1 health and switched to DYING inside hurt, then plays a long
        // death; here health reaches 0 and removal follows after 20 ticks.
        super.die(source);
        phaseManager.setPhase(EnderDragonPhase.DYING);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("DragonPhase", phaseManager.getCurrentPhase().getPhase().getId());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        input.getInt("DragonPhase").ifPresent(id -> phaseManager.setPhase(EnderDragonPhase.getById(id)));
    }
}
