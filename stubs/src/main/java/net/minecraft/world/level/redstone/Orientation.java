// Stand-in for Minecraft's net.minecraft.world.level.redstone.Orientation, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.redstone;

import net.minecraft.core.Direction;

/** The direction a neighbour update travels (front) and which way is up; the level passes null when it has none. */
public record Orientation(Direction front, Direction up) {
    public static Orientation of(Direction front, Direction up) { return new Orientation(front, up); }
}
