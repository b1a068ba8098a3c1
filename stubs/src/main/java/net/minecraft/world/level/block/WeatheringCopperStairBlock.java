// Stand-in for Minecraft's net.minecraft.world.level.block.WeatheringCopperStairBlock, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class WeatheringCopperStairBlock extends StairBlock implements WeatheringCopper {
    private final WeatherState age;
    public WeatheringCopperStairBlock(WeatherState age, BlockState base, BlockBehaviour.Properties properties) { super(base, properties); this.age = age; }
    @Override public WeatherState getAge() { return age; }
}
