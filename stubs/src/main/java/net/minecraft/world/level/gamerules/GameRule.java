// Stand-in for Minecraft's net.minecraft.world.level.gamerules.GameRule, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.gamerules;

/** A game rule's name and the value it has until it is set. */
public record GameRule<T>(String id, T defaultValue) {
}
