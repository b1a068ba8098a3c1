/*
 * Decodes JSON configs for the mod's list_structure feature through its codec, then runs the
 * feature directly with a seeded random in a new server's overworld and reads block states back.
 * withHut registers a 3×2×3 template with obsidian at (2,0,0) and planks at (0,1,0). groundAround
 * lays stone at y 63 so a placement at y 64 has support below. The tests use origins hundreds of
 * blocks apart, so one placement's blocks never sit under another's.
 */
package com.talvano.beyondvanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.talvano.beyondvanilla.worldgen.feature.ListStructureFeatureConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import org.junit.jupiter.api.Test;

/** The list_structure feature: its JSON config through the codec, then placement in a level. */
class WorldgenTest {
    private static final Identifier HUT = Identifier.fromNamespaceAndPath(Main.MODID, "test_hut");

    private static ListStructureFeatureConfig config(String json) {
        return ListStructureFeatureConfig.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).getOrThrow();
    }

    /**
     * The registry returns an untyped Feature, hence the unchecked cast to the config's type.
     */
    @SuppressWarnings("unchecked")
    private static boolean place(ServerLevel level, BlockPos origin, long seed, ListStructureFeatureConfig config) {
        Feature<ListStructureFeatureConfig> feature = (Feature<ListStructureFeatureConfig>)
                BuiltInRegistries.FEATURE.getValue(Identifier.fromNamespaceAndPath(Main.MODID, "list_structure"));
        return feature.place(new FeaturePlaceContext<>(level, RandomSource.create(seed), origin, config));
    }

    /** A stone floor at y 63 around the origin, with air above. */
    private static void groundAround(ServerLevel level, BlockPos origin) {
        // Covers x and z from -6 to 6 around the origin, 13 by 13 blocks; flag 2 sends the change
        // to clients without neighbour updates.
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++) {
            level.setBlock(new BlockPos(origin.getX() + x, 63, origin.getZ() + z), Blocks.STONE.defaultBlockState(), 2);
        }
    }

    private static ServerLevel withHut() {
        ServerLevel level = TestHost.server().overworld();
        level.getStructureManager().register(HUT, new StructureTemplate(new Vec3i(3, 2, 3))
                .addBlock(new BlockPos(2, 0, 0), Blocks.OBSIDIAN.defaultBlockState())
                .addBlock(new BlockPos(0, 1, 0), Blocks.OAK_PLANKS.defaultBlockState()));
        return level;
    }

    /**
     * Left without its closing brace so tests can append fields; it lists one template with height
     * 2, a search range of only y 64, and one try.
     */
    private static final String HUT_ON_GROUND = "{\"structures\":[{\"id\":\"beyondvanilla:test_hut\",\"height\":2}],"
            + "\"search_start_y\":64,\"search_end_y\":64,\"tries\":1";

    @Test
    void placesAListedTemplateOnSupportedGroundInEachRotation() {
        Set<Rotation> seen = new HashSet<>();
        ListStructureFeatureConfig config = config(HUT_ON_GROUND + "}");
        // Neither field is in the JSON, so these two checks pin the codec defaults: random
        // rotation on and 3 contact points.
        assertTrue(config.randomizeRotation());
        assertEquals(3, config.minRequiredContactPoints());
        // Tries seeds until all four rotations have appeared, at most 40, each at its own origin
        // 40 blocks along x, such as seed 3 at x 1120.
        for (long seed = 0; seed < 40 && seen.size() < 4; seed++) {
            ServerLevel level = withHut();
            BlockPos origin = new BlockPos(1000 + 40 * (int) seed, 64, 0);
            groundAround(level, origin);
            assertTrue(place(level, origin, seed, config));
            int matches = 0;
            for (Rotation rotation : Rotation.values()) {
                // Each rotation maps the template blocks about the template origin; exactly one
                // rotation may match both blocks, which identifies the one the feature chose.
                BlockPos obsidian = origin.offset(StructureTemplate.transform(new BlockPos(2, 0, 0), Mirror.NONE, rotation, BlockPos.ZERO));
                BlockPos planks = origin.offset(StructureTemplate.transform(new BlockPos(0, 1, 0), Mirror.NONE, rotation, BlockPos.ZERO));
                if (level.getBlockState(obsidian).is(Blocks.OBSIDIAN) && level.getBlockState(planks).is(Blocks.OAK_PLANKS)) {
                    seen.add(rotation);
                    matches++;
                }
            }
            assertEquals(1, matches);
        }
        assertEquals(4, seen.size());
    }

    @Test
    void refusesWithoutEnoughContactPointsOrClearanceOrTemplate() {
        ServerLevel level = withHut();
        // No ground is laid here, so with the default of 3 contact points placement fails, and
        // dropping the minimum to 0 lets it succeed.
        BlockPos floating = new BlockPos(-500, 64, 0);
        assertFalse(place(level, floating, 1, config(HUT_ON_GROUND + "}")));
        assertTrue(place(level, floating, 1, config(HUT_ON_GROUND + ",\"min_required_contact_points\":0}")));

        BlockPos origin = new BlockPos(-1000, 64, 0);
        groundAround(level, origin);
        // A stone block two north of the origin at y 64 blocks a northern clearance of 3 but not
        // of 1.
        level.setBlock(origin.relative(net.minecraft.core.Direction.NORTH, 2), Blocks.STONE.defaultBlockState(), 2);
        assertFalse(place(level, origin, 1, config(HUT_ON_GROUND + ",\"clearance_north\":3}")));
        assertTrue(place(level, origin, 1, config(HUT_ON_GROUND + ",\"clearance_north\":1}")));

        BlockPos other = new BlockPos(-1100, 64, 0);
        groundAround(level, other);
        // An unknown template id and an empty structure list both fail, and the origin stays air,
        // so the failed calls left nothing there.
        assertFalse(place(level, other, 1, config(HUT_ON_GROUND.replace("test_hut", "no_such_template") + "}")));
        assertFalse(place(level, other, 1, config("{\"structures\":[],\"search_start_y\":64,\"search_end_y\":64}")));
        assertTrue(level.getBlockState(other).isAir());
    }

    @Test
    void configWithoutStructuresFailsToDecode() {
        // A missing structures field yields an error result rather than a throw.
        assertTrue(ListStructureFeatureConfig.CODEC.parse(JsonOps.INSTANCE,
                JsonParser.parseString("{\"search_start_y\":64,\"search_end_y\":70}")).isError());
    }
}
