/*
 * Tests the mod's bluestone wire, fan and belt on stone floors at the fixed height Y = 100,
 * placing blocks through a player's click so placement rules and facing apply as in play. Wires
 * are laid in lines and their POWER values read back as lists, to check how power falls off, where
 * it stops and that it doesn't mix with vanilla dust. The fan and belt tests spawn item entities
 * and read their motion after a few server ticks, switching power by setting or removing a
 * redstone block next to them.
 */
package com.talvano.beyondvanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import com.talvano.beyondvanilla.blocks.BluestoneWire;
import com.talvano.beyondvanilla.blocks.belt;
import com.talvano.beyondvanilla.blocks.fan;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RedstoneSide;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class RedstoneTest {
    private static final int Y = 100;
    /** Gives its signal to the block east of it alone, as an observer gives it on its back. */
    private static final Block EAST_ONLY = new Block(BlockBehaviour.Properties.of()) {
        @Override protected boolean isSignalSource(BlockState state) { return true; }
        // The direction passed in points from the asking block toward this one, so WEST is asked
        // by the block on the east side.
        @Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
            return direction == Direction.WEST ? 15 : 0;
        }
    };

    /** Clicks the top of `on` with the block's item in the main hand, looking west (so facing blocks face east). */
    private static void place(ServerPlayer player, Block block, BlockPos on) {
        player.setYRot(90.0F);
        player.setXRot(0.0F);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        // Clicking the UP face of `on` puts the new block at on.above(), which is why callers pass
        // the support block.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(on), Direction.UP, on, false));
    }

    private static void set(ServerLevel level, BlockPos pos, Block block) {
        // UPDATE_ALL notifies neighbours, so wires and machines react to the change at once.
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** A stone floor at Y from x0 to x1 on row z. */
    private static void floor(ServerLevel level, int x0, int x1, int z) {
        for (int x = x0; x <= x1; x++) set(level, new BlockPos(x, Y, z), Blocks.STONE);
    }

    /**
     * Reads the wire POWER at each position in list order; each position must hold bluestone wire,
     * since getValue throws when a state lacks the property.
     */
    private static List<Integer> powers(ServerLevel level, List<BlockPos> wires) {
        return wires.stream().map(p -> level.getBlockState(p).getValue(BluestoneWire.BluestoneWireBlock.POWER)).toList();
    }

    /**
     * Spawns a belt item entity at an exact position; it serves only as a movable entity for the
     * fan and belt tests.
     */
    private static ItemEntity item(ServerLevel level, double x, double y, double z) {
        ItemEntity e = new ItemEntity(level, x, y, z, new ItemStack(belt.BLOCK));
        level.addFreshEntity(e);
        return e;
    }

    /** x 1..8 on row z, the fifth a step up onto a stone block. */
    private static List<BlockPos> line(ServerLevel level, ServerPlayer player, int z) {
        floor(level, 0, 9, z);
        set(level, new BlockPos(5, Y + 1, z), Blocks.STONE);
        // Every wire sits at Y + 1 except the one at x 5, which rests on the extra stone at Y + 2,
        // so the wires at x 4 and x 6 must climb onto and down from it.
        List<BlockPos> wires = IntStream.rangeClosed(1, 8).mapToObj(x -> new BlockPos(x, x == 5 ? Y + 2 : Y + 1, z)).toList();
        for (BlockPos p : wires) place(player, BluestoneWire.BLOCK, p.below());
        return wires;
    }

    @Test
    void wireLineCarriesPowerFromItsSourcesAlone() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        ServerPlayer player = server.addPlayer("wirer");
        List<BlockPos> wires = line(level, player, 0);
        assertTrue(wires.stream().allMatch(p -> level.getBlockState(p).is(BluestoneWire.BLOCK)));
        // The fourth wire (x 4) climbs the step on its east side, so that side reads UP.
        assertEquals(RedstoneSide.UP, level.getBlockState(wires.get(3)).getValue(BluestoneWire.BluestoneWireBlock.EAST));

        // The redstone block at x 0 feeds the first wire 15, which loses one per wire: x 1 is 15
        // down to x 8 at 8, with the step not breaking the count.
        BlockPos source = new BlockPos(0, Y + 1, 0);
        set(level, source, Blocks.REDSTONE_BLOCK);
        assertEquals(List.of(15, 14, 13, 12, 11, 10, 9, 8), powers(level, wires));

        level.setBlock(source, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        // With the only source gone every wire must fall to 0 rather than keep one another
        // powered.
        assertEquals(List.of(0, 0, 0, 0, 0, 0, 0, 0), powers(level, wires));

        // Cut at x 3: the near part keeps its source's power, the far part has none of its own.
        set(level, source, Blocks.REDSTONE_BLOCK);
        assertTrue(player.gameMode.destroyBlock(wires.get(2)));
        assertEquals(List.of(15, 14), powers(level, wires.subList(0, 2)));
        assertEquals(List.of(0, 0, 0, 0, 0), powers(level, wires.subList(3, 8)));

        // A source of the far part's own feeds it from its end.
        set(level, new BlockPos(9, Y + 1, 0), Blocks.REDSTONE_BLOCK);
        // Fed from x 9, the far end at x 8 gets 15 and power falls toward the cut: 15 at x 8 down
        // to 11 at x 4.
        assertEquals(List.of(11, 12, 13, 14, 15), powers(level, wires.subList(3, 8)));

        // A one-sided source powers the wire on its output side only.
        floor(level, -1, 1, 3);
        // A wire on each side of x 0 on row z 3, with the one-sided source between them.
        place(player, BluestoneWire.BLOCK, new BlockPos(-1, Y, 3));
        place(player, BluestoneWire.BLOCK, new BlockPos(1, Y, 3));
        set(level, new BlockPos(0, Y + 1, 3), EAST_ONLY);
        assertEquals(List.of(0, 15), powers(level, List.of(new BlockPos(-1, Y + 1, 3), new BlockPos(1, Y + 1, 3))));
    }

    @Test
    void wireAndVanillaDustIgnoreEachOther() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        ServerPlayer player = server.addPlayer("duster");
        floor(level, 0, 3, 20);
        floor(level, 0, 3, 21);
        // Row 20: source, dust, wire. Row 21: source, wire, dust.
        set(level, new BlockPos(0, Y + 1, 20), Blocks.REDSTONE_BLOCK);
        set(level, new BlockPos(1, Y + 1, 20), Blocks.REDSTONE_WIRE);
        place(player, BluestoneWire.BLOCK, new BlockPos(2, Y, 20));
        set(level, new BlockPos(0, Y + 1, 21), Blocks.REDSTONE_BLOCK);
        place(player, BluestoneWire.BLOCK, new BlockPos(1, Y, 21));
        set(level, new BlockPos(2, Y + 1, 21), Blocks.REDSTONE_WIRE);

        // Row 20: the dust beside the source is at 15, yet the bluestone wire beyond it has power
        // 0 and no WEST connection to the dust. Row 21: the wire takes 15 from the block, and the
        // dust after it stays at 0.
        assertEquals(15, level.getBlockState(new BlockPos(1, Y + 1, 20)).getValue(RedStoneWireBlock.POWER));
        BlockState wire = level.getBlockState(new BlockPos(2, Y + 1, 20));
        assertEquals(0, wire.getValue(BluestoneWire.BluestoneWireBlock.POWER));
        assertEquals(RedstoneSide.NONE, wire.getValue(BluestoneWire.BluestoneWireBlock.WEST));
        assertEquals(15, level.getBlockState(new BlockPos(1, Y + 1, 21)).getValue(BluestoneWire.BluestoneWireBlock.POWER));
        assertEquals(0, level.getBlockState(new BlockPos(2, Y + 1, 21)).getValue(RedStoneWireBlock.POWER));
    }

    @Test
    void unsupportedWireDropsItsItem() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        BlockPos under = new BlockPos(40, Y, 40);
        set(level, under, Blocks.STONE);
        place(server.addPlayer("dropper"), BluestoneWire.BLOCK, under);
        assertTrue(level.getBlockState(under.above()).is(BluestoneWire.BLOCK));

        // Taking away the stone support must remove the wire and drop exactly one wire item within
        // 2 blocks.
        level.setBlock(under, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(level.getBlockState(under.above()).isAir());
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new net.minecraft.world.phys.AABB(under).inflate(2));
        assertEquals(1, drops.size());
        assertEquals(BluestoneWire.BLOCK.asItem(), drops.get(0).getItem().getItem());
    }

    @Test
    void poweredFanPushesAheadAndPullsBehindUpToASolidBlock() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        ServerPlayer player = server.addPlayer("fanner");
        int z = 60;
        // The fan at x 0 faces east, and stone at x 4 stops the airflow. Items sit at x 2.5
        // (ahead), x 1.15 (right at the fan's face) and x 6.5 (past the stone); the player stands
        // behind at x -2.5.
        floor(level, -4, 8, z);
        BlockPos fanPos = new BlockPos(0, Y + 1, z);
        place(player, fan.BLOCK, fanPos.below());
        assertEquals(Direction.EAST, level.getBlockState(fanPos).getValue(fan.FanBlock.FACING));
        set(level, new BlockPos(4, Y + 1, z), Blocks.STONE);
        ItemEntity ahead = item(level, 2.5, Y + 1.2, z + 0.5);
        ItemEntity against = item(level, 1.15, Y + 1.2, z + 0.5);
        ItemEntity beyond = item(level, 6.5, Y + 1.2, z + 0.5);
        player.snapTo(-2.5, Y + 1, z + 0.5, 0.0F, 0.0F);

        server.runTicks(2);
        // Unpowered, the fan moves nothing.
        assertEquals(0.0, ahead.getDeltaMovement().x, 1e-9);

        // Power comes from a redstone block on top of the fan, and the fan's POWERED flag must
        // change at once.
        BlockPos source = fanPos.above();
        set(level, source, Blocks.REDSTONE_BLOCK);
        assertTrue(level.getBlockState(fanPos).getValue(fan.FanBlock.POWERED));
        server.runTicks(2);
        // Powered, the items ahead are pushed east at 0.24 in x, the player behind is pulled east
        // toward the fan at the same speed, and the item past the stone doesn't move.
        assertEquals(0.24, ahead.getDeltaMovement().x, 1e-9);
        assertEquals(0.24, against.getDeltaMovement().x, 1e-9);
        assertEquals(0.0, beyond.getDeltaMovement().length(), 1e-9);
        assertEquals(0.24, player.getDeltaMovement().x, 1e-9);
        // Two motion packets reach the player over the two ticks, the last carrying the 0.24 x
        // speed.
        List<ClientboundSetEntityMotionPacket> sent = player.connection.sent(ClientboundSetEntityMotionPacket.class);
        assertEquals(2, sent.size());
        assertEquals(0.24, sent.get(1).movement().x, 1e-9);

        // POWERED clears at once without power, yet the test expects the 0.24 speeds to read the
        // same after three unpowered ticks.
        level.setBlock(source, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(level.getBlockState(fanPos).getValue(fan.FanBlock.POWERED));
        server.runTicks(3);
        assertEquals(0.24, ahead.getDeltaMovement().x, 1e-9);
        assertEquals(0.24, player.getDeltaMovement().x, 1e-9);
    }

    @Test
    void beltChainPoweredAtOneEndMovesAnEntityOnceATick() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        ServerPlayer player = server.addPlayer("belter");
        int z = 80;
        floor(level, -1, 3, z);
        // Three belts at x 0 to 2, each placed by clicking the floor while looking west, so they
        // face east.
        for (int x = 0; x <= 2; x++) place(player, belt.BLOCK, new BlockPos(x, Y, z));
        // Standing across belts 1 and 2, both of which get power only through the chain.
        ItemEntity rider = item(level, 2.1, Y + 2, z + 0.5);
        server.runTicks(2);
        assertEquals(0.0, rider.getDeltaMovement().x, 1e-9);

        set(level, new BlockPos(-1, Y + 1, z), Blocks.REDSTONE_BLOCK);
        // A redstone block at x -1 touches only belt 0, yet after two ticks all three belts must
        // be POWERED.
        server.runTicks(2);
        for (int x = 0; x <= 2; x++) {
            BlockState s = level.getBlockState(new BlockPos(x, Y + 1, z));
            assertEquals(Direction.EAST, s.getValue(belt.BeltBlock.FACING));
            assertTrue(s.getValue(belt.BeltBlock.POWERED));
        }
        // The rider moves east at 0.10 with no z drift; one 0.10 rather than 0.20 shows that the
        // two belts under it together push it once, not once each.
        assertEquals(0.10, rider.getDeltaMovement().x, 1e-9);
        assertEquals(0.0, rider.getDeltaMovement().z, 1e-9);
    }
}
