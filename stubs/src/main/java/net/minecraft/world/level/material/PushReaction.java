// Stand-in for Minecraft's net.minecraft.world.level.material.PushReaction, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY }
