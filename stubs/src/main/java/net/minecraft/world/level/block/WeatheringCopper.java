// Stand-in for Minecraft's net.minecraft.world.level.block.WeatheringCopper, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block;

import net.minecraft.util.StringRepresentable;

/** A copper block at one weathering stage. */
public interface WeatheringCopper {
    WeatherState getAge();

    enum WeatherState implements StringRepresentable {
        UNAFFECTED("unaffected"), EXPOSED("exposed"), WEATHERED("weathered"), OXIDIZED("oxidized");
        private final String name;
        WeatherState(String name) { this.name = name; }
        @Override public String getSerializedName() { return name; }
        public WeatherState next() { return this == OXIDIZED ? this : values()[ordinal() + 1]; }
        public WeatherState previous() { return this == UNAFFECTED ? this : values()[ordinal() - 1]; }
    }
}
