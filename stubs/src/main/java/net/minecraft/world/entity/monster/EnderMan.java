// Stand-in for Minecraft's net.minecraft.world.entity.monster.EnderMan, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class EnderMan extends Mob {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(40.0);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(7.0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.3);
        setHealth(getMaxHealth());
    }
}
