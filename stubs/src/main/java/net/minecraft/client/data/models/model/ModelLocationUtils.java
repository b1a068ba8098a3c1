// Stand-in for Minecraft's net.minecraft.client.data.models.model.ModelLocationUtils, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.data.models.model;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class ModelLocationUtils {
    private ModelLocationUtils() {}

    public static Identifier getModelLocation(Block block, String suffix) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        return Identifier.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath() + suffix);
    }

    public static Identifier getModelLocation(Block block) { return getModelLocation(block, ""); }
}
