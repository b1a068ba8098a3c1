// Stand-in for Minecraft's net.minecraft.world.level.block.WeatheringCopperSlabBlock, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class WeatheringCopperSlabBlock extends SlabBlock implements WeatheringCopper {
    private final WeatherState age;
    public WeatheringCopperSlabBlock(WeatherState age, BlockBehaviour.Properties properties) { super(properties); this.age = age; }
    @Override public WeatherState getAge() { return age; }
}
