// Stand-in for Minecraft's net.minecraft.world.level.block.WeatheringCopperFullBlock, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class WeatheringCopperFullBlock extends Block implements WeatheringCopper {
    private final WeatherState age;
    public WeatheringCopperFullBlock(WeatherState age, BlockBehaviour.Properties properties) { super(properties); this.age = age; }
    @Override public WeatherState getAge() { return age; }
}
