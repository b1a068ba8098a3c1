/*
 * Runs the mod's four block variant kinds and its wrench through servers started by TestHost.
 * Blocks are placed and used as a ServerPlayer would, and the tests check the resulting block
 * states, shapes, fluid, item damage, level events and action-bar text. Each world test starts its
 * own server and adds a named player. Clicks go through the player's gameMode via the use helper,
 * so placing, scraping and wrenching take the same path as a real click. Block ids are a material
 * prefix joined to a suffix from KINDS, looked up by the block helper.
 */
package com.talvano.beyondvanilla;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.HALF;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.HORIZONTAL_FACING;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.WATERLOGGED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.talvano.beyondvanilla.items.wrench;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class VariantTest {
    /**
     * Id suffixes of the variant kinds; each test joins a material prefix such as "pale_oak",
     * "stone" or "exposed_cut_copper" to every entry, so each material used here must register all
     * four kinds.
     */
    private static final List<String> KINDS = List.of("_vertical_slab", "_vertical_stairs", "_corner", "_horizontal_corner");

    private static Block block(String path) {
        // The id is built in the mod's namespace; the assertion below fails with the path as its
        // message if the lookup gives null.
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath(Main.MODID, path));
        assertNotNull(block, path);
        return block;
    }

    /** The player uses its hand on face of pos, hitting at (x+.5, y+dy, z+.5). */
    private static InteractionResult use(ServerPlayer p, InteractionHand hand, BlockPos pos, Direction face, double dy) {
        // The hit point is centred on x and z, and dy is the height within the block: dy 1.0 lies
        // on the top face, while 0.3 or 0.7 on a side face fall in its lower or upper half; the
        // final false marks the hit as not inside the block.
        return p.gameMode.useItemOn(hand, new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + dy, pos.getZ() + 0.5), face, pos, false));
    }

    private static String actionBar(ServerPlayer p) {
        // Reads the last action-bar packet sent to this player, so it sees only the newest
        // message; with none sent yet, get(-1) throws.
        List<ClientboundSetActionBarTextPacket> sent = p.connection.sent(ClientboundSetActionBarTextPacket.class);
        return sent.get(sent.size() - 1).text().getString();
    }

    @Test
    void eachVariantPlacesFacingThePlayerWaterlogsAndShapesByFacing() {
        ServerLevel level = TestHost.server().overworld();
        ServerPlayer p = level.getServer().addPlayer("variant-placer");
        Set<Object> tab = new HashSet<>();
        // Gathers the items of the building blocks creative tab so each kind's pale oak item can
        // be checked for a place in it.
        CreativeModeTabs.buildContents(CreativeModeTabs.BUILDING_BLOCKS).forEach(s -> tab.add(s.getItem()));
        // x steps by 2 on every placement across all kinds and turns, so each block lands on fresh
        // ground; after 4 kinds × 4 turns x is 32.
        int x = 0;
        for (String kind : KINDS) {
            Block block = block("pale_oak" + kind);
            assertTrue(tab.contains(block.asItem()), kind);
            Set<Object> shapes = new HashSet<>();
            for (int turn = 0; turn < 4; turn++, x += 2) {
                BlockPos pos = new BlockPos(x, 64, 0);
                level.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
                // Yaw turn*90 faces the player south, west, north, east in turn (yaw 0 is south),
                // and the block must face the other way, back at the player: yaw 0 expects NORTH,
                // yaw 90 expects EAST.
                p.setYRot(turn * 90);
                p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
                // Clicks the top face of the stone below at dy 1.0, so the new block goes into
                // pos.
                assertEquals(InteractionResult.SUCCESS, use(p, InteractionHand.MAIN_HAND, pos.below(), Direction.UP, 1.0), kind);
                BlockState state = level.getBlockState(pos);
                assertSame(block, state.getBlock());
                assertEquals(Direction.fromYRot(turn * 90).getOpposite(), state.getValue(HORIZONTAL_FACING), kind);
                assertFalse(state.getValue(WATERLOGGED));
                assertTrue(p.getMainHandItem().isEmpty());
                // Collects each placement's outline boxes; four distinct entries prove the shape
                // differs for each of the four facings.
                shapes.add(state.getShape(level, pos).toAabbs());
            }
            assertEquals(4, shapes.size(), kind + " shapes follow facing");
            // Placed into water: waterlogged, and the block reports still water.
            BlockPos wet = new BlockPos(x, 64, 4);
            level.setBlockAndUpdate(wet.below(), Blocks.STONE.defaultBlockState());
            // Water is put at the target before placing, so the placement finds a water source
            // there.
            level.setBlockAndUpdate(wet, Blocks.WATER.defaultBlockState());
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
            use(p, InteractionHand.MAIN_HAND, wet.below(), Direction.UP, 1.0);
            assertTrue(level.getBlockState(wet).getValue(WATERLOGGED), kind);
            assertSame(Fluids.WATER, level.getFluidState(wet).getType());
        }
        // The vertical slab facing north fills the south half of the block.
        assertEquals(List.of(Block.box(0, 0, 8, 16, 16, 16).bounds()),
                block("oak_vertical_slab").defaultBlockState().getShape(level, BlockPos.ZERO).toAabbs());

        // The horizontal corner takes the upper half from a ceiling or the upper half of a side face.
        Block corner = block("stone_horizontal_corner");
        BlockPos wall = new BlockPos(0, 70, 10);
        level.setBlockAndUpdate(wall, Blocks.STONE.defaultBlockState());
        // Each case is the face clicked on the wall, the hit height within the wall and the
        // expected half. Side clicks at 0.7 and 0.3 pick TOP and BOTTOM. A click under the wall
        // places against a ceiling (TOP), and one on top places on a floor (BOTTOM).
        Object[][] cases = {{Direction.EAST, 0.7, Half.TOP}, {Direction.WEST, 0.3, Half.BOTTOM}, {Direction.DOWN, 0.0, Half.TOP}, {Direction.UP, 1.0, Half.BOTTOM}};
        for (Object[] c : cases) {
            Direction face = (Direction) c[0];
            // The stack is refilled each case because the previous placement used it up.
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(corner));
            use(p, InteractionHand.MAIN_HAND, wall, face, (double) c[1]);
            // The new block lands next to the wall on the clicked face; the face name labels which
            // case failed.
            assertEquals(c[2], level.getBlockState(wall.relative(face)).getValue(HALF), face.toString());
        }
    }

    @Test
    void rotateAndMirrorTurnOnlyTheFacing() {
        for (String kind : KINDS) {
            // Starts waterlogged, and at top half where the kind has HALF, so the equality checks
            // below prove rotate and mirror leave those values alone.
            BlockState state = block("stone" + kind).defaultBlockState().setValue(WATERLOGGED, true);
            if (state.hasProperty(HALF)) state = state.setValue(HALF, Half.TOP);
            // The expected values show the default facing is NORTH: clockwise 90 turns it to EAST.
            BlockState turned = state.rotate(Rotation.CLOCKWISE_90);
            assertEquals(Direction.EAST, turned.getValue(HORIZONTAL_FACING), kind);
            assertEquals(state.setValue(HORIZONTAL_FACING, Direction.EAST), turned, kind);
            // LEFT_RIGHT swaps north and south and FRONT_BACK swaps east and west, so FRONT_BACK
            // turns the EAST state to WEST and maps the NORTH state onto itself.
            assertEquals(Direction.SOUTH, state.mirror(Mirror.LEFT_RIGHT).getValue(HORIZONTAL_FACING), kind);
            assertEquals(Direction.WEST, turned.mirror(Mirror.FRONT_BACK).getValue(HORIZONTAL_FACING), kind);
            assertEquals(state, state.mirror(Mirror.FRONT_BACK), kind);
        }
    }

    @Test
    void axeScrapesCopperVariantsBackAndRandomTicksWeatherThemOn() {
        ServerLevel level = TestHost.server().overworld();
        ServerPlayer p = level.getServer().addPlayer("variant-scraper");
        int x = 0;
        for (String kind : KINDS) {
            // x is bumped inside the position, so the first copper block sits at x 2 and each
            // later kind two blocks further on.
            BlockPos pos = new BlockPos(x += 2, 64, 0);
            // EAST is set so the checks after scraping and after weathering can see the facing
            // carried over.
            level.setBlockAndUpdate(pos, block("exposed_cut_copper" + kind).defaultBlockState().setValue(HORIZONTAL_FACING, Direction.EAST));
            // The off hand never scrapes, and honeycomb finds no waxed variant to turn into.
            p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.IRON_AXE));
            assertEquals(InteractionResult.PASS, use(p, InteractionHand.OFF_HAND, pos, Direction.UP, 1.0), kind);
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.HONEYCOMB));
            assertEquals(InteractionResult.PASS, use(p, InteractionHand.MAIN_HAND, pos, Direction.UP, 1.0), kind);
            assertSame(block("exposed_cut_copper" + kind), level.getBlockState(pos).getBlock());

            // A fresh axe starts at damage 0, so the check after one scrape reads exactly 1.
            ItemStack axe = new ItemStack(Items.IRON_AXE);
            p.setItemInHand(InteractionHand.MAIN_HAND, axe);
            assertEquals(InteractionResult.SUCCESS, use(p, InteractionHand.MAIN_HAND, pos, Direction.UP, 1.0), kind);
            BlockState scraped = level.getBlockState(pos);
            assertSame(block("cut_copper" + kind), scraped.getBlock(), kind);
            assertEquals(Direction.EAST, scraped.getValue(HORIZONTAL_FACING));
            assertEquals(1, axe.getDamageValue());
            assertEquals(3005, level.levelEvents.get(level.levelEvents.size() - 1).type());
            // Unaffected copper has nothing to scrape back to.
            assertEquals(InteractionResult.PASS, use(p, InteractionHand.MAIN_HAND, pos, Direction.UP, 1.0), kind);

            // Random ticks move it on to the next stage, keeping the facing; the last stage and other
            // materials don't tick.
            for (int i = 0; i < 2000 && level.getBlockState(pos).getBlock() == scraped.getBlock(); i++) level.randomTick(pos);
            // The loop above gives up to 2000 random ticks and stops as soon as the block changes;
            // the test requires the change to reach the exposed stage within that many.
            assertSame(block("exposed_cut_copper" + kind), level.getBlockState(pos).getBlock(), kind);
            assertEquals(Direction.EAST, level.getBlockState(pos).getValue(HORIZONTAL_FACING));
            assertFalse(block("oxidized_cut_copper" + kind).defaultBlockState().isRandomlyTicking(), kind);
            assertFalse(block("oak" + kind).defaultBlockState().isRandomlyTicking(), kind);
        }
    }

    @Test
    void wrenchSelectsAndCyclesShapePropertiesButPassesDoorsAndChests() {
        ServerLevel level = TestHost.server().overworld();
        ServerPlayer p = level.getServer().addPlayer("variant-wrencher");
        // One wrench stack is held for the whole test, so its damage value totals every use that
        // cost durability.
        ItemStack tool = new ItemStack(wrench.ITEM);
        p.setItemInHand(InteractionHand.MAIN_HAND, tool);
        BlockPos corner = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(corner, block("oak_horizontal_corner").defaultBlockState());

        // Left click selects the next shape property (facing -> half).
        assertEquals(InteractionResult.SUCCESS, p.gameMode.attackBlock(corner, Direction.UP));
        assertEquals("Selected: half", actionBar(p));
        assertSame(block("oak_horizontal_corner"), level.getBlockState(corner).getBlock());
        // Use cycles it and wraps round, 1 durability each.
        assertEquals(InteractionResult.SUCCESS, use(p, InteractionHand.MAIN_HAND, corner, Direction.UP, 1.0));
        // The corner's HALF starts at bottom here, so the first use flips it to TOP and the second
        // wraps back to BOTTOM, two uses giving damage 2.
        assertEquals(Half.TOP, level.getBlockState(corner).getValue(HALF));
        assertEquals("half: top", actionBar(p));
        use(p, InteractionHand.MAIN_HAND, corner, Direction.UP, 1.0);
        assertEquals(Half.BOTTOM, level.getBlockState(corner).getValue(HALF));
        assertEquals(2, tool.getDamageValue());
        // On a block with only facing the selected index wraps onto facing.
        BlockPos slab = new BlockPos(2, 64, 0);
        level.setBlockAndUpdate(slab, block("oak_vertical_slab").defaultBlockState());
        // The selection still points at half from the corner, but the vertical slab has only
        // facing, so the index wraps onto facing and the use turns it away from its default NORTH.
        use(p, InteractionHand.MAIN_HAND, slab, Direction.UP, 1.0);
        assertNotEquals(Direction.NORTH, level.getBlockState(slab).getValue(HORIZONTAL_FACING));

        // A door passes (crouching, so the door's own use does not run first).
        BlockPos door = new BlockPos(4, 64, 0);
        level.setBlockAndUpdate(door, Blocks.OAK_DOOR.defaultBlockState());
        BlockState doorState = level.getBlockState(door);
        p.setShiftKeyDown(true);
        assertEquals(InteractionResult.PASS, use(p, InteractionHand.MAIN_HAND, door, Direction.UP, 1.0));
        assertEquals(doorState, level.getBlockState(door));
        // So does a plain chest.
        BlockPos chest = new BlockPos(5, 64, 0);
        level.setBlockAndUpdate(chest, Blocks.CHEST.defaultBlockState());
        assertEquals(InteractionResult.PASS, use(p, InteractionHand.MAIN_HAND, chest, Direction.UP, 1.0));
        assertEquals(Blocks.CHEST.defaultBlockState(), level.getBlockState(chest));
        // Damage reaches 3: two uses on the corner and one on the slab, while the door and chest
        // passed at no cost.
        assertEquals(3, tool.getDamageValue());

        // A block without shape properties says so and costs nothing.
        BlockPos stone = new BlockPos(6, 64, 0);
        level.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
        assertEquals(InteractionResult.FAIL, use(p, InteractionHand.MAIN_HAND, stone, Direction.UP, 1.0));
        assertEquals("No shape properties on this block", actionBar(p));
        // A second player with a fresh wrench left-clicks the stone, so selecting on a shapeless
        // block must send the same message; the first wrench still reads 3 afterwards.
        ServerPlayer other = level.getServer().addPlayer("variant-wrencher-2");
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(wrench.ITEM));
        other.gameMode.attackBlock(stone, Direction.UP);
        assertEquals("No shape properties on this block", actionBar(other));
        assertEquals(3, tool.getDamageValue());
    }
}
