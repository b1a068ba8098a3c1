/*
 * Walks the block registry and collects every "minecraft"-namespace block of a given class whose
 * path ends in a given suffix, recording the path minus that suffix as its material. vanillaSlabs
 * and vanillaStairs both delegate to scan, and copyProperties gives a full copy of a block's
 * behaviour settings.
 */
package com.talvano.beyondvanilla.blocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Utility for scanning the block registry for vanilla slabs and stairs and
 * extracting the material part of their registry names.
 */
public final class VanillaVariantUtil {

	private VanillaVariantUtil() {}

	public record VanillaVariant(String material, Identifier vanillaId, Block vanillaBlock) {}

	public static List<VanillaVariant> vanillaSlabs() {
		return scan(SlabBlock.class, "_slab");
	}

	public static List<VanillaVariant> vanillaStairs() {
		return scan(StairBlock.class, "_stairs");
	}

	private static List<VanillaVariant> scan(Class<? extends Block> type, String suffix) {
		List<VanillaVariant> result = new ArrayList<>();
		for (Block block : BuiltInRegistries.BLOCK) {
			// isInstance also accepts subclasses of the requested type.
			if (!type.isInstance(block)) continue;
			Identifier id = BuiltInRegistries.BLOCK.getKey(block);
			if (!"minecraft".equals(id.getNamespace())) continue;
			String path = id.getPath();
			if (!path.endsWith(suffix)) continue;
			// For "oak_slab" with suffix "_slab" (5 chars), substring(0, 8 - 5) yields "oak".
			String material = path.substring(0, path.length() - suffix.length());
			// A path equal to the suffix alone would give an empty material, so it is skipped.
			if (material.isEmpty()) continue;
			result.add(new VanillaVariant(material, id, block));
		}
		// A fresh list in registry iteration order; empty if nothing matches.
		return result;
	}

	public static BlockBehaviour.Properties copyProperties(Block vanillaBlock) {
		return BlockBehaviour.Properties.ofFullCopy(vanillaBlock);
	}
}
