// Stand-in for Minecraft's net.minecraft.world.entity.item.PrimedTnt, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Moves by its motion; when the fuse (80) runs out it is discarded and an explosion of power 4 is recorded. */
public class PrimedTnt extends Entity {
    private int fuse = 80;
    private LivingEntity owner;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        this(EntityTypes.TNT, level);
        snapTo(x, y, z);
        this.owner = owner;
    }

    public int getFuse() { return fuse; }
    public void setFuse(int fuse) { this.fuse = fuse; }
    public LivingEntity getOwner() { return owner; }

    @Override
    public void tick() {
        super.tick();
        if (--fuse <= 0 && !isRemoved()) {
            discard();
            level().explode(this, getX(), getY() + 0.0625, getZ(), 4.0F, Level.ExplosionInteraction.TNT);
        }
    }
}
