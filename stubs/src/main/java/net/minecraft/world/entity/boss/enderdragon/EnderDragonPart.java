// Stand-in for Minecraft's net.minecraft.world.entity.boss.enderdragon.EnderDragonPart, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

/** A hit box of the dragon (not in the level's entity list); damage to it goes to EnderDragon.hurt(level, part, ...). */
public class EnderDragonPart extends Entity {
    public final EnderDragon parentMob;
    public final String name;
    private float width, height;

    public EnderDragonPart(EnderDragon parent, String name, float width, float height) {
        super(parent.getType(), parent.level());
        this.parentMob = parent;
        this.name = name;
        this.width = width;
        this.height = height;
        setPos(parent.getX(), parent.getY(), parent.getZ());
    }

    @Override
    protected AABB makeBoundingBox() {
        double w = width / 2.0;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + height, getZ() + w);
    }

    @Override public float getBbWidth() { return width; }
    @Override public float getBbHeight() { return height; }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return !isInvulnerablePart() && parentMob.hurt(level, this, source, amount);
    }

    private boolean isInvulnerablePart() { return parentMob.isRemoved(); }
}
