// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.effect;

public class MobEffect {
    private final boolean beneficial;
    private final int color;

    public MobEffect(boolean beneficial, int color) {
        this.beneficial = beneficial;
        this.color = color;
    }

    public boolean isBeneficial() { return beneficial; }
    public int getColor() { return color; }
}
