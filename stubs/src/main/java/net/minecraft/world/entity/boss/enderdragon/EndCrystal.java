// Stand-in for Minecraft's net.minecraft.world.entity.boss.enderdragon.EndCrystal, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Any damage removes it and records an explosion of power 6. */
public class EndCrystal extends Entity {
    private boolean showBottom = true;

    public EndCrystal(EntityType<? extends EndCrystal> type, Level level) {
        super(type, level);
    }

    public void setShowBottom(boolean showBottom) { this.showBottom = showBottom; }
    public boolean showsBottom() { return showBottom; }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved()) return false;
        remove(RemovalReason.KILLED);
        level.explode(this, getX(), getY(), getZ(), 6.0F, false, Level.ExplosionInteraction.BLOCK);
        return true;
    }
}
