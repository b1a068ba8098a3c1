// Stand-in for Minecraft's net.minecraft.world.entity.Relative, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity;

public enum Relative { X, Y, Z, Y_ROT, X_ROT, DELTA_X, DELTA_Y, DELTA_Z, ROTATE_DELTA }
