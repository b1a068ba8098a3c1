// Stand-in for Minecraft's net.minecraft.client.data.models.model.TextureMapping, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.data.models.model;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class TextureMapping {
    private final Map<TextureSlot, Material> slots = new LinkedHashMap<>();

    public TextureMapping put(TextureSlot slot, Material material) {
        slots.put(slot, material);
        return this;
    }

    public Material get(TextureSlot slot) { return slots.get(slot); }

    /** ns:block/<block path>, the block's own texture. */
    public static Material getBlockTexture(Block block) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        return new Material(Identifier.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath()));
    }
}
