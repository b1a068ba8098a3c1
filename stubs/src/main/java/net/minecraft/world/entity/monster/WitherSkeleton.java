// Stand-in for Minecraft's net.minecraft.world.entity.monster.WitherSkeleton, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class WitherSkeleton extends Mob {
    public WitherSkeleton(EntityType<? extends WitherSkeleton> type, Level level) {
        super(type, level);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(4.0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.25);
    }
}
