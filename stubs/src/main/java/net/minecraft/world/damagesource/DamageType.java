// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) { }
