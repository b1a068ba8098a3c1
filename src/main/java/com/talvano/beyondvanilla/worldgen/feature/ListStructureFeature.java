/*
 * Picks one entry from the configured structure list, loads its template and chooses a rotation.
 * It then tries random heights at the origin's x and z until one passes a support test and the
 * optional clearance tests, and places the rotated template there. The support test samples five
 * columns on the template's bottom layer: the four footprint corners and the entry's center
 * offset, each rotated like the template. Any early exit, from an empty list, an unknown template
 * id or running out of tries, returns false without placing anything.
 */
package com.talvano.beyondvanilla.worldgen.feature;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Places a structure picked at random from a list, at a height where enough of
 * its corner and center contact points are supported.
 */
public class ListStructureFeature extends Feature<ListStructureFeatureConfig> {

    public ListStructureFeature(Codec<ListStructureFeatureConfig> codec) {
        super(codec);
    }

    /**
     * Random draws happen in a fixed order: the entry, then the rotation (only when enabled), then
     * one height per try.
     */
    @Override
    public boolean place(FeaturePlaceContext<ListStructureFeatureConfig> context) {
        ListStructureFeatureConfig config = context.config();
        WorldGenLevel level = context.level();
        RandomSource random = context.random();
        BlockPos origin = context.origin();

        // Pick the structure randomly from the given structure list
        List<ListStructureFeatureConfig.StructureEntry> structures = config.structures();
        // An empty list leaves nothing to pick, so the feature does nothing.
        if (structures.isEmpty()) {
            return false;
        }

        ListStructureFeatureConfig.StructureEntry chosen = structures.get(random.nextInt(structures.size()));
        Identifier chosenId = chosen.id();
        // The height is used only when ground is false, as the distance above the candidate at
        // which a supporting block is sought.
        int height = chosen.height();

        // Load the template from structure manager
        ServerLevel serverLevel = level.getLevel();
        StructureTemplateManager templateManager = serverLevel.getStructureManager();
        Optional<StructureTemplate> templateOpt = templateManager.get(chosenId);
        // An id with no loadable template makes the whole placement fail rather than trying
        // another entry.
        if (templateOpt.isEmpty()) {
            return false;
        }
        StructureTemplate template = templateOpt.get();

        // Handle the structure rotation
        Rotation rotation = Rotation.NONE;
        if (config.randomizeRotation()) {
            Rotation[] rotations = Rotation.values();
            // Each rotation value is equally likely, and the same rotation is later used for the
            // sample offsets and for the placement, so the sampled points match the placed
            // footprint.
            rotation = rotations[random.nextInt(rotations.length)];
        }

        // Find the bottom corner positions of the structure 
        Vec3i unrotatedSize = template.getSize(Rotation.NONE);
        // Corners are taken on the unrotated footprint at local y 0; for a template 5 wide in x
        // and 3 deep in z they are (0,0,0), (4,0,0), (0,0,2) and (4,0,2).
        BlockPos c0 = new BlockPos(0, 0, 0);
        BlockPos c1 = new BlockPos(unrotatedSize.getX() - 1, 0, 0);
        BlockPos c2 = new BlockPos(0, 0, unrotatedSize.getZ() - 1);
        BlockPos c3 = new BlockPos(unrotatedSize.getX() - 1, 0, unrotatedSize.getZ() - 1);

        // Transform the corner positions based on the rotations
        BlockPos t0 = StructureTemplate.transform(c0, Mirror.NONE, rotation, BlockPos.ZERO);
        // Rotating about BlockPos.ZERO turns each corner into an offset, possibly negative, that
        // the sample points below add to the candidate; only x and z are used.
        BlockPos t1 = StructureTemplate.transform(c1, Mirror.NONE, rotation, BlockPos.ZERO);
        BlockPos t2 = StructureTemplate.transform(c2, Mirror.NONE, rotation, BlockPos.ZERO);
        BlockPos t3 = StructureTemplate.transform(c3, Mirror.NONE, rotation, BlockPos.ZERO);
        
        // Get the centre offset and apply the rotations on it
        BlockPos offset = new BlockPos(chosen.centerOffset());
        BlockPos rotatedCenter = StructureTemplate.transform(offset, Mirror.NONE, rotation, BlockPos.ZERO);

        // The bounds may be given in either order; start 80 and end 60 give top 80, bottom 60 and
        // range 21, so candidate heights run from 60 to 80 inclusive.
        int top = Math.max(config.searchStartY(), config.searchEndY());
        int bottom = Math.min(config.searchStartY(), config.searchEndY());
        int range = top - bottom + 1;

        // Stays null when no try succeeds, including when tries is zero or negative.
        BlockPos placementPos = null;

        // Loop over the number of tries defined
        for (int i = 0; i < config.tries(); i++) {
            // Heights are drawn independently, so the same y can be tried more than once.
            int y = bottom + random.nextInt(range);
            BlockPos candidate = new BlockPos(origin.getX(), y, origin.getZ());

            // Sample the center and the four corners at the candidate height
            BlockPos[] samplePoints = {
                candidate.offset(rotatedCenter.getX(), 0, rotatedCenter.getZ()),
                candidate.offset(t0.getX(), 0, t0.getZ()),
                candidate.offset(t1.getX(), 0, t1.getZ()),
                candidate.offset(t2.getX(), 0, t2.getZ()),
                candidate.offset(t3.getX(), 0, t3.getZ())
            };

            int validContactPoints = 0;
            // A point counts only when its own block at height y is air and its supporting block
            // is solid; with five points, a required minimum above five can never be met.
            for (BlockPos column : samplePoints) {
                if (level.getBlockState(column).isAir()) {
                    // With ground true the block directly under the point is checked, so y 64
                    // checks y 63; otherwise the block height blocks above is checked, so height 5
                    // checks y 69.
                    BlockPos adjacent = config.ground()
                        ? column.below()
                        : new BlockPos(column.getX(), y + height, column.getZ());

                    BlockState adjacentState = level.getBlockState(adjacent);
                    // Air does not count as support, and neither does any block holding a fluid,
                    // such as water or a waterlogged block.
                    boolean adjacentIsSolid = !adjacentState.isAir() && adjacentState.getFluidState().isEmpty();
                    if (adjacentIsSolid) {
                        validContactPoints++;
                    }
                }
            }

            // If enough contact points are valid and there is clearance in all configured directions, choose this position as the final one
            if (validContactPoints >= config.minRequiredContactPoints() && hasClearance(level, candidate, config)) {
                // Clearance is checked only after the contact count passes, and it is measured
                // from the candidate itself, not from the rotated footprint.
                placementPos = candidate;
                break;
            }
        }

        if (placementPos == null) {
            return false;
        }

        // Place the template
        StructurePlaceSettings placementSettings = new StructurePlaceSettings()
                .setMirror(Mirror.NONE)
                .setRotation(rotation);

        // The placement position is also the pivot.
        template.placeInWorld(level, placementPos, placementPos, placementSettings, random, Block.UPDATE_CLIENTS);
        return true;
    }

    /**
     * Checks all defined clearance constraints in 6 directions.
     */
    private boolean hasClearance(WorldGenLevel level, BlockPos pos, ListStructureFeatureConfig config) {
        // Each direction is checked only when configured, so an absent value sets no limit; the
        // first failing direction ends the check.
        if (config.clearanceNorth().isPresent() && !isDirectionClear(level, pos, Direction.NORTH, config.clearanceNorth().get())) return false;
        if (config.clearanceSouth().isPresent() && !isDirectionClear(level, pos, Direction.SOUTH, config.clearanceSouth().get())) return false;
        if (config.clearanceEast().isPresent() && !isDirectionClear(level, pos, Direction.EAST, config.clearanceEast().get())) return false;
        if (config.clearanceWest().isPresent() && !isDirectionClear(level, pos, Direction.WEST, config.clearanceWest().get())) return false;
        if (config.clearanceUp().isPresent() && !isDirectionClear(level, pos, Direction.UP, config.clearanceUp().get())) return false;
        if (config.clearanceDown().isPresent() && !isDirectionClear(level, pos, Direction.DOWN, config.clearanceDown().get())) return false;
        return true;
    }

    /**
     * Checks whether all blocks along the given direction are air.
     */
    private boolean isDirectionClear(WorldGenLevel level, BlockPos origin, Direction direction, int distance) {
        BlockPos.MutableBlockPos check = origin.mutable();
        // Starts one block from the origin and walks distance blocks, so a distance of zero or
        // less always passes; any non-air block, including water, fails.
        for (int i = 1; i <= distance; i++) {
            check.move(direction);
            if (!level.getBlockState(check).isAir()) {
                return false;
            }
        }
        return true;
    }
}
