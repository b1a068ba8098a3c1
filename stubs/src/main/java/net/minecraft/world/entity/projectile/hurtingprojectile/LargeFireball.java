// Stand-in for Minecraft's net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Starts at the owner's eyes with the given motion (kept as is each tick); on entering a non-air block or touching a
 * living entity other than its owner it records an explosion of its power (with fire) and is discarded.
 */
public class LargeFireball extends Entity {
    public int explosionPower = 1;
    private Entity owner;

    public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
        super(type, level);
    }

    public LargeFireball(Level level, LivingEntity owner, Vec3 movement, int explosionPower) {
        this(EntityTypes.FIREBALL, level);
        this.owner = owner;
        this.explosionPower = explosionPower;
        snapTo(owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), owner.getYRot(), owner.getXRot());
        setDeltaMovement(movement);
    }

    public Entity getOwner() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }

    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) return;
        boolean hit = !level().getBlockState(blockPosition()).isAir()
                || !level().getEntities(this, getBoundingBox(), e -> e instanceof LivingEntity && e != owner && e.isAlive()).isEmpty();
        if (hit) {
            level().explode(this, getX(), getY(), getZ(), explosionPower, true, Level.ExplosionInteraction.MOB);
            discard();
        }
    }
}
