// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only three effects are registered in this stub, whereas Minecraft's MobEffects registers every
 * vanilla effect.
 */
public class MobEffects {
    public static final Holder<MobEffect> INVISIBILITY = reg("invisibility", true, 0xF6F6F6);
    public static final Holder<MobEffect> NIGHT_VISION = reg("night_vision", true, 0xC2FF66);
    public static final Holder<MobEffect> FIRE_RESISTANCE = reg("fire_resistance", true, 0xFF9900);

    private static Holder<MobEffect> reg(String name, boolean beneficial, int color) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(name), new MobEffect(beneficial, color));
    }
}
