// Stand-in for Minecraft's net.minecraft.client.data.models.blockstates.BlockModelDefinitionGenerator, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.data.models.blockstates;

import com.google.gson.JsonObject;
import net.minecraft.world.level.block.Block;

/** A block's blockstate definition: written to assets/<ns>/blockstates/<block>.json. */
public interface BlockModelDefinitionGenerator {
    Block block();

    JsonObject create();
}
