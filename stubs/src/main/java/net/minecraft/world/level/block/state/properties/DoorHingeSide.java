// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.DoorHingeSide, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoorHingeSide implements StringRepresentable {
    LEFT("left"), RIGHT("right");
    private final String name;
    DoorHingeSide(String name) { this.name = name; }
    @Override public String getSerializedName() { return name; }
    @Override public String toString() { return name; }
}
