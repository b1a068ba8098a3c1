// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry, written for this mod from its callers; not Fabric's code.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Tint sources per block, one per tint index; the renderer asks a state's colour through it. */
public final class BlockColorRegistry {
    private static final Map<Block, List<BlockTintSource>> SOURCES = new HashMap<>();

    private BlockColorRegistry() {}

    public static void register(List<BlockTintSource> sources, Block... blocks) {
        for (Block b : blocks) SOURCES.put(b, List.copyOf(sources));
    }

    public static List<BlockTintSource> get(Block block) { return SOURCES.getOrDefault(block, List.of()); }

    /** The colour of a placed state at tint index 0 (-1, no tint, when none is registered). */
    public static int getColor(BlockState state, BlockAndTintGetter level, BlockPos pos) {
        List<BlockTintSource> s = get(state.getBlock());
        return s.isEmpty() ? -1 : s.get(0).colorInWorld(state, level, pos);
    }

    /** The colour of the state in hand or in an inventory, at tint index 0 (-1 when none). */
    public static int getColor(BlockState state) {
        List<BlockTintSource> s = get(state.getBlock());
        return s.isEmpty() ? -1 : s.get(0).color(state);
    }
}
