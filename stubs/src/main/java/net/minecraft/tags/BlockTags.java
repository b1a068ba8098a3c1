// Stand-in for Minecraft's net.minecraft.tags.BlockTags, written for this mod from its callers; not Mojang's code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/** Members: the vanilla blocks the stand-in has, added by whoever registers them (TagKey.add). */
public final class BlockTags {
    /**
     * Members come only from code that adds them, whereas Minecraft fills block tags from data
     * packs when they load.
     */
    public static final TagKey<Block> SLABS = create("slabs"), WOODEN_SLABS = create("wooden_slabs");
    public static final TagKey<Block> STAIRS = create("stairs"), WOODEN_STAIRS = create("wooden_stairs");
    public static final TagKey<Block> MINEABLE_WITH_AXE = create("mineable/axe"), MINEABLE_WITH_PICKAXE = create("mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = create("mineable/shovel"), MINEABLE_WITH_HOE = create("mineable/hoe");
    public static final TagKey<Block> NEEDS_STONE_TOOL = create("needs_stone_tool"), NEEDS_IRON_TOOL = create("needs_iron_tool");
    public static final TagKey<Block> NEEDS_DIAMOND_TOOL = create("needs_diamond_tool");
    public static final TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = create("incorrect_for_netherite_tool");
    public static final TagKey<Block> INCORRECT_FOR_DIAMOND_TOOL = create("incorrect_for_diamond_tool");
    public static final TagKey<Block> FIRE = create("fire");
    /**
     * Only bedrock is in this tag here; Minecraft's wither_immune also holds other blocks, such as
     * barrier and end portal frame.
     */
    public static final TagKey<Block> WITHER_IMMUNE = create("wither_immune").addVanilla("bedrock");

    private BlockTags() {}
    private static TagKey<Block> create(String name) { return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)); }
}
