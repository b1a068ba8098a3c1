// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.List;

public class Attributes {
    /** Every attribute below, in order; each living entity gets an instance of each. */
    public static final List<Attribute> ALL = new ArrayList<>();

    /**
     * Real fields are Holder<Attribute> registry entries, not plain Attribute objects, and this
     * list holds only these twelve attributes.
     */
    public static final Attribute MAX_HEALTH = reg("max_health", 20.0, 1.0, 1024.0);
    public static final Attribute ARMOR = reg("armor", 0.0, 0.0, 30.0);
    public static final Attribute ARMOR_TOUGHNESS = reg("armor_toughness", 0.0, 0.0, 20.0);
    public static final Attribute ATTACK_DAMAGE = reg("attack_damage", 2.0, 0.0, 2048.0);
    public static final Attribute ATTACK_SPEED = reg("attack_speed", 4.0, 0.0, 1024.0);
    public static final Attribute ATTACK_KNOCKBACK = reg("attack_knockback", 0.0, 0.0, 5.0);
    public static final Attribute KNOCKBACK_RESISTANCE = reg("knockback_resistance", 0.0, 0.0, 1.0);
    public static final Attribute MOVEMENT_SPEED = reg("movement_speed", 0.7, 0.0, 1024.0);
    public static final Attribute FLYING_SPEED = reg("flying_speed", 0.4, 0.0, 1024.0);
    public static final Attribute FOLLOW_RANGE = reg("follow_range", 32.0, 0.0, 2048.0);
    public static final Attribute ENTITY_INTERACTION_RANGE = reg("entity_interaction_range", 3.0, 0.0, 64.0);
    public static final Attribute BLOCK_INTERACTION_RANGE = reg("block_interaction_range", 4.5, 0.0, 64.0);

    private static Attribute reg(String name, double def, double min, double max) {
        Attribute a = new Attribute("attribute.name." + name, def, min, max);
        ALL.add(a);
        return a;
    }
}
