// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block;

/** A block's sound group, by name (the sound events themselves are not modelled). */
public class SoundType {
    public static final SoundType WOOD = new SoundType("wood"), GRAVEL = new SoundType("gravel"), GRASS = new SoundType("grass"),
            STONE = new SoundType("stone"), METAL = new SoundType("metal"), WOOL = new SoundType("wool"), SAND = new SoundType("sand"), CROP =
            new SoundType("crop"), COPPER = new SoundType("copper"), DEEPSLATE = new SoundType("deepslate"), DEEPSLATE_BRICKS = new
            SoundType("deepslate_bricks"), DEEPSLATE_TILES = new SoundType("deepslate_tiles"), MUD = new SoundType("mud"), NETHER_BRICKS = new
            SoundType("nether_bricks"), NETHER_WOOD = new SoundType("nether_wood"), BAMBOO_WOOD = new SoundType("bamboo_wood"), CHERRY_WOOD =
            new SoundType("cherry_wood");
    private final String name;
    public SoundType(String name) { this.name = name; }
    public String getName() { return name; }
    @Override public String toString() { return "SoundType[" + name + "]"; }
}
