// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.DoubleBlockHalf, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoubleBlockHalf implements StringRepresentable {
    UPPER("upper"), LOWER("lower");
    private final String name;
    DoubleBlockHalf(String name) { this.name = name; }
    @Override public String getSerializedName() { return name; }
    @Override public String toString() { return name; }
}
