// Stand-in for Minecraft's net.minecraft.world.level.block.WeatheringCopperBlocks, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block;

import java.util.List;

/** One copper block kind at every stage, unwaxed and waxed. */
public record WeatheringCopperBlocks(Block unaffected, Block exposed, Block weathered, Block oxidized,
                                     Block waxed, Block waxedExposed, Block waxedWeathered, Block waxedOxidized) {
    public List<Block> asList() { return List.of(unaffected, exposed, weathered, oxidized, waxed, waxedExposed, waxedWeathered, waxedOxidized); }
}
