// Stand-in for Minecraft's net.minecraft.world.entity.Mob, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** A living entity with server AI: serverAiStep runs customServerAiStep(level). */
public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void serverAiStep() {
        customServerAiStep((ServerLevel) level());
    }

    protected void customServerAiStep(ServerLevel level) { }
}
