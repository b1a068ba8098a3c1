// Stand-in for Minecraft's net.minecraft.world.item.Items, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.item;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items the mod names, plus block items for the stand-in's vanilla blocks. */
public class Items {
    /**
     * AIR is a plain BlockItem in this stub, while Minecraft registers it as an AirItem.
     */
    public static final Item AIR = block(Blocks.AIR, "air");
    public static final Item WOODEN_SWORD = reg("wooden_sword", Item::new, new Item.Properties().sword(ToolMaterial.WOOD, 3.0F, -2.4F));
    public static final Item STONE_SWORD = reg("stone_sword", Item::new, new Item.Properties().sword(ToolMaterial.STONE, 3.0F, -2.4F));
    public static final Item IRON_SWORD = reg("iron_sword", Item::new, new Item.Properties().sword(ToolMaterial.IRON, 3.0F, -2.4F));
    public static final Item GOLDEN_SWORD = reg("golden_sword", Item::new, new Item.Properties().sword(ToolMaterial.GOLD, 3.0F, -2.4F));
    public static final Item DIAMOND_SWORD = reg("diamond_sword", Item::new, new Item.Properties().sword(ToolMaterial.DIAMOND, 3.0F, -2.4F));
    public static final Item NETHERITE_SWORD = reg("netherite_sword", Item::new, new Item.Properties().sword(ToolMaterial.NETHERITE, 3.0F, -2.4F));
    public static final Item IRON_AXE = reg("iron_axe", p -> new AxeItem(ToolMaterial.IRON, 6.0F, -3.1F, p), new Item.Properties());
    public static final Item DIAMOND_AXE = reg("diamond_axe", p -> new AxeItem(ToolMaterial.DIAMOND, 5.0F, -3.0F, p), new Item.Properties());
    /**
     * This mace is a plain Item with only rarity and durability, while Minecraft's mace is a
     * MaceItem with further components such as its attack modifiers.
     */
    public static final Item MACE = reg("mace", Item::new, new Item.Properties().rarity(Rarity.EPIC).durability(500));
    public static final Item HONEYCOMB = reg("honeycomb", HoneycombItem::new, new Item.Properties());
    public static final Item PAPER = reg("paper", Item::new, new Item.Properties());
    /**
     * block() gives these seeds the wheat block's description id, and REDSTONE the wire's, while
     * Minecraft gives wheat seeds and redstone their own item names.
     */
    public static final Item WHEAT_SEEDS = block(Blocks.WHEAT, "wheat_seeds");
    public static final Item STONE = block(Blocks.STONE, "stone");
    public static final Item DIRT = block(Blocks.DIRT, "dirt");
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS, "oak_planks");
    public static final Item PALE_OAK_PLANKS = block(Blocks.PALE_OAK_PLANKS, "pale_oak_planks");
    public static final Item BEDROCK = block(Blocks.BEDROCK, "bedrock");
    public static final Item OBSIDIAN = block(Blocks.OBSIDIAN, "obsidian");
    public static final Item REDSTONE_BLOCK = block(Blocks.REDSTONE_BLOCK, "redstone_block");
    public static final Item LEVER = block(Blocks.LEVER, "lever");
    public static final Item REDSTONE = block(Blocks.REDSTONE_WIRE, "redstone");
    /**
     * This is a plain BlockItem, while Minecraft's redstone torch item is a
     * StandingAndWallBlockItem that can also place the wall torch, and its oak door is a
     * DoubleHighBlockItem.
     */
    public static final Item REDSTONE_TORCH = block(Blocks.REDSTONE_TORCH, "redstone_torch");
    public static final Item REPEATER = block(Blocks.REPEATER, "repeater");
    public static final Item OAK_DOOR = block(Blocks.OAK_DOOR, "oak_door");
    public static final Item CHEST = block(Blocks.CHEST, "chest");
    public static final Item OAK_SLAB = block(Blocks.OAK_SLAB, "oak_slab");
    public static final Item OAK_STAIRS = block(Blocks.OAK_STAIRS, "oak_stairs");
    public static final Item PALE_OAK_SLAB = block(Blocks.PALE_OAK_SLAB, "pale_oak_slab");
    public static final Item PALE_OAK_STAIRS = block(Blocks.PALE_OAK_STAIRS, "pale_oak_stairs");
    public static final Item STONE_SLAB = block(Blocks.STONE_SLAB, "stone_slab");
    public static final Item STONE_STAIRS = block(Blocks.STONE_STAIRS, "stone_stairs");
    public static final Item CUT_COPPER_SLAB = block(Blocks.CUT_COPPER_SLAB, "cut_copper_slab");
    public static final Item EXPOSED_CUT_COPPER_SLAB = block(Blocks.EXPOSED_CUT_COPPER_SLAB, "exposed_cut_copper_slab");
    public static final Item WEATHERED_CUT_COPPER_SLAB = block(Blocks.WEATHERED_CUT_COPPER_SLAB, "weathered_cut_copper_slab");
    public static final Item OXIDIZED_CUT_COPPER_SLAB = block(Blocks.OXIDIZED_CUT_COPPER_SLAB, "oxidized_cut_copper_slab");
    public static final Item CUT_COPPER_STAIRS = block(Blocks.CUT_COPPER_STAIRS, "cut_copper_stairs");
    public static final Item EXPOSED_CUT_COPPER_STAIRS = block(Blocks.EXPOSED_CUT_COPPER_STAIRS, "exposed_cut_copper_stairs");
    public static final Item WEATHERED_CUT_COPPER_STAIRS = block(Blocks.WEATHERED_CUT_COPPER_STAIRS, "weathered_cut_copper_stairs");
    public static final Item OXIDIZED_CUT_COPPER_STAIRS = block(Blocks.OXIDIZED_CUT_COPPER_STAIRS, "oxidized_cut_copper_stairs");
    // The full blocks the cut copper slab/stairs recipes are crafted from (the datagen reads them).
    public static final Item CUT_COPPER = block(Blocks.CUT_COPPER.unaffected(), "cut_copper");
    public static final Item EXPOSED_CUT_COPPER = block(Blocks.CUT_COPPER.exposed(), "exposed_cut_copper");
    public static final Item WEATHERED_CUT_COPPER = block(Blocks.CUT_COPPER.weathered(), "weathered_cut_copper");
    public static final Item OXIDIZED_CUT_COPPER = block(Blocks.CUT_COPPER.oxidized(), "oxidized_cut_copper");

    private static <T extends Item> T reg(String name, Function<Item.Properties, T> factory, Item.Properties props) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(props.setId(key)));
    }

    private static Item block(Block block, String name) {
        return reg(name, p -> new BlockItem(block, p), new Item.Properties().useBlockDescriptionPrefix());
    }
}
