/*
 * Drives the mod's nature blocks and items through a test server the way a player would: planting
 * and harvesting tomatoes, ripening and picking the azrim bush, fire that turns into copper or end
 * fire on certain bases, the deep cave portal, the crouch-on-bedrock shift into the deep caves
 * dimension, and the dog music disc. Helpers send clicks through the player's game mode, collect
 * and remove dropped item entities, and place players at absolute positions. Each test works at
 * its own coordinates. Where growth must be forced, random ticks are called directly inside capped
 * loops, so a block that never changes ends in a failed assertion instead of a hang.
 */
package com.talvano.beyondvanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import com.talvano.beyondvanilla.blocks.azrim_bush;
import com.talvano.beyondvanilla.blocks.copper_fire;
import com.talvano.beyondvanilla.blocks.deep_cave_portal;
import com.talvano.beyondvanilla.blocks.end_fire;
import com.talvano.beyondvanilla.blocks.end_sand;
import com.talvano.beyondvanilla.blocks.tomato_crop_bottom;
import com.talvano.beyondvanilla.blocks.tomato_crop_top;
import com.talvano.beyondvanilla.items.azure_berry;
import com.talvano.beyondvanilla.items.crim_berry;
import com.talvano.beyondvanilla.items.music_disc_dog;
import com.talvano.beyondvanilla.items.tomato;
import com.talvano.beyondvanilla.items.tomato_seeds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class NatureTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    /**
     * Simulates a right click on the given face of pos, aimed at the block centre, and returns the
     * game mode's result so callers can tell SUCCESS, CONSUME and PASS apart.
     */
    private static InteractionResult use(ServerPlayer player, BlockPos pos, Direction face) {
        return player.gameMode.useItemOn(MAIN, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    /** Removes and returns the stacks popped into the level so far. */
    private static List<ItemStack> takeDrops(ServerLevel level) {
        // The item entities are gathered into a list before any is removed, so removal doesn't
        // disturb the stream; later calls then see only drops made since this one.
        List<ItemEntity> items = level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
        items.forEach(level::removeEntity);
        return items.stream().map(ItemEntity::getItem).toList();
    }

    /**
     * Expects exactly one dropped stack of the given item holding 1 to 3 items; for example one
     * stack of 2 tomatoes passes, while two stacks of 1 fail on the size check.
     */
    private static void assertOneStack(List<ItemStack> drops, Item item) {
        assertEquals(1, drops.size());
        assertSame(item, drops.get(0).getItem());
        int n = drops.get(0).getCount();
        assertTrue(n >= 1 && n <= 3, "count " + n);
    }

    private static ServerPlayer playerAt(MinecraftServer server, String name, ServerLevel level, double x, double y, double z) {
        ServerPlayer player = server.addPlayer(name);
        // No relative-movement flags and zero rotation, so x, y and z are taken as absolute
        // coordinates in the target level.
        player.teleportTo(level, x, y, z, Set.of(), 0F, 0F, true);
        return player;
    }

    @Test
    void tomatoSeedsGrowACropWhoseRipeTopGivesTomatoes() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        // With the level's random tick count at zero, normal ticking doesn't advance the crop, so
        // only the explicit randomTick calls below change its age.
        level.randomTickCount = 0;
        ServerPlayer player = server.addPlayer("farmer");
        BlockPos soil = new BlockPos(10, 64, 10), crop = soil.above(), top = crop.above();
        level.setBlockAndUpdate(soil, Blocks.FARMLAND.defaultBlockState());
        player.setItemInHand(MAIN, new ItemStack(tomato_seeds.ITEM, 2));

        // Clicking the top of the farmland plants the bottom half of the crop at age 0 in the
        // block above and uses up one of the two seeds.
        assertEquals(InteractionResult.SUCCESS, use(player, soil, Direction.UP));
        assertTrue(level.getBlockState(crop).is(tomato_crop_bottom.BLOCK));
        assertEquals(0, level.getBlockState(crop).getValue(CropBlock.AGE));
        assertEquals(1, player.getMainHandItem().getCount());
        // Pick-block on the crop must give the seeds, not a tomato.
        assertSame(tomato_seeds.ITEM, level.getBlockState(crop).getCloneItemStack(level, crop, false).getItem());

        // Up to 5000 forced random ticks to reach the final age 7; the cap turns a crop that stops
        // growing into a failed assertion.
        for (int i = 0; i < 5000 && level.getBlockState(crop).getValue(CropBlock.AGE) < 7; i++) level.randomTick(crop);
        assertEquals(7, level.getBlockState(crop).getValue(CropBlock.AGE));
        // The top half is not made by a random tick; it has to appear while the server ticks
        // normally, within 2000 ticks, and starts without tomatoes.
        for (int i = 0; i < 2000 && level.getBlockState(top).isAir(); i++) server.tickServer();
        assertTrue(level.getBlockState(top).is(tomato_crop_top.BLOCK));
        assertEquals(false, level.getBlockState(top).getValue(tomato_crop_top.HAS_TOMATOES));

        // Random ticks on the top until it bears tomatoes, at most 500.
        for (int i = 0; i < 500 && !level.getBlockState(top).getValue(tomato_crop_top.HAS_TOMATOES); i++) level.randomTick(top);
        // An empty hand makes the click a harvest rather than a use of a held item; the top stays
        // in place afterwards, without tomatoes.
        player.setItemInHand(MAIN, ItemStack.EMPTY);
        assertEquals(InteractionResult.SUCCESS, use(player, top, Direction.NORTH));
        List<ItemStack> drops = takeDrops(level);
        assertOneStack(drops, tomato.ITEM);
        assertEquals(false, level.getBlockState(top).getValue(tomato_crop_top.HAS_TOMATOES));

        // Holding a copy of the harvested tomato and using it in the air must give CONSUME, the
        // result the game gives for starting to eat.
        player.setItemInHand(MAIN, drops.get(0).copy());
        assertEquals(InteractionResult.CONSUME, player.gameMode.useItem(MAIN));
    }

    @Test
    void tomatoTopNeedsAFullCropRoomAndRipenessAndGoesWithTheCrop() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        // As above, ordinary random ticks are switched off so that only server ticks can make a
        // top appear.
        level.randomTickCount = 0;
        ServerPlayer player = server.addPlayer("picker");
        // One crop stands at age 6, a step short of ripe, and one at age 7 with stone in the block
        // above; after 400 ticks neither may have grown a top, so a top needs both age 7 and an
        // empty block above.
        BlockPos young = new BlockPos(20, 65, 20), covered = new BlockPos(22, 65, 20);
        for (BlockPos p : List.of(young, covered)) level.setBlockAndUpdate(p.below(), Blocks.FARMLAND.defaultBlockState());
        BlockState crop = tomato_crop_bottom.BLOCK.defaultBlockState();
        level.setBlockAndUpdate(young, crop.setValue(CropBlock.AGE, 6));
        level.setBlockAndUpdate(covered, crop.setValue(CropBlock.AGE, 7));
        level.setBlockAndUpdate(covered.above(), Blocks.STONE.defaultBlockState());
        server.runTicks(400);
        assertTrue(level.getBlockState(young.above()).isAir());
        assertTrue(level.getBlockState(covered.above()).is(Blocks.STONE));

        // An unripe top gives nothing; a top without its crop goes on the next tick.
        level.setBlockAndUpdate(young.above(), tomato_crop_top.BLOCK.defaultBlockState());
        assertEquals(InteractionResult.PASS, use(player, young.above(), Direction.NORTH));
        assertTrue(takeDrops(level).isEmpty());
        // The second argument false removes the crop as a plain removal, not as part of a moving
        // block.
        level.removeBlock(young, false);
        server.runTicks(1);
        assertTrue(level.getBlockState(young.above()).isAir());
    }

    @Test
    void azrimBushRipensOnARandomTickAndGivesBerriesOfItsColour() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        ServerPlayer player = server.addPlayer("gatherer");
        BlockPos ground = new BlockPos(30, 64, 30), bush = ground.above();
        level.setBlockAndUpdate(ground, Blocks.DIRT.defaultBlockState());
        player.setItemInHand(MAIN, new ItemStack(azrim_bush.BLOCK.asItem()));
        // The bush item placed on dirt starts with type NONE, meaning no berries yet.
        assertEquals(InteractionResult.SUCCESS, use(player, ground, Direction.UP));
        assertEquals(azrim_bush.BushType.NONE, level.getBlockState(bush).getValue(azrim_bush.BUSH_TYPE));

        // Clicking a bush without berries passes and drops nothing.
        assertEquals(InteractionResult.PASS, use(player, bush, Direction.NORTH));
        assertTrue(takeDrops(level).isEmpty());

        // A single random tick is enough to ripen the bush to some colour other than NONE, and a
        // second tick must keep that same colour.
        level.randomTick(bush);
        azrim_bush.BushType ripe = level.getBlockState(bush).getValue(azrim_bush.BUSH_TYPE);
        assertNotEquals(azrim_bush.BushType.NONE, ripe);
        level.randomTick(bush);
        assertEquals(ripe, level.getBlockState(bush).getValue(azrim_bush.BUSH_TYPE));

        assertEquals(InteractionResult.SUCCESS, use(player, bush, Direction.NORTH));
        // The berry follows the colour: AZURE gives azure berries and the other colour crim
        // berries; picking sets the bush back to NONE.
        assertOneStack(takeDrops(level), ripe == azrim_bush.BushType.AZURE ? azure_berry.ITEM : crim_berry.ITEM);
        assertEquals(azrim_bush.BushType.NONE, level.getBlockState(bush).getValue(azrim_bush.BUSH_TYPE));
    }

    @Test
    void fireOnCopperOrEndSandBecomesCustomFireThatBurnsAndNeedsItsBase() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        // Unaffected and waxed oxidised copper both count as copper bases, end sand gives end
        // fire, and stone is the control that keeps vanilla fire; bases sit 3 apart on x (40, 43,
        // 46, 49).
        Block[] bases = {Blocks.COPPER_BLOCK.unaffected(), Blocks.COPPER_BLOCK.waxedOxidized(), end_sand.BLOCK, Blocks.STONE};
        Block[] fires = {copper_fire.BLOCK, copper_fire.BLOCK, end_fire.BLOCK, Blocks.FIRE};
        for (int i = 0; i < bases.length; i++) {
            BlockPos base = new BlockPos(40 + 3 * i, 64, 40);
            level.setBlockAndUpdate(base, bases[i].defaultBlockState());
            level.setBlockAndUpdate(base.above(), Blocks.FIRE.defaultBlockState());
            // Fire is set with a plain block update, so the swap to the custom fire must happen on
            // placement, before any tick.
            assertTrue(level.getBlockState(base.above()).is(fires[i]), bases[i] + " -> " + level.getBlockState(base.above()));
        }

        // One player stands in the copper fire at x 40 and one in the end fire at x 46, next to an
        // enderman.
        ServerPlayer inCopper = playerAt(server, "copper", level, 40.5, 65, 40.5);
        ServerPlayer inEnd = playerAt(server, "end", level, 46.5, 65, 40.5);
        EnderMan enderman = new EnderMan(EntityTypes.ENDERMAN, level);
        enderman.setPos(46.5, 65, 40.5);
        level.addFreshEntity(enderman);
        server.runTicks(10);
        assertTrue(inCopper.isOnFire() && inEnd.isOnFire());
        // After 10 ticks both players burn; health 18 in copper fire and 15 in end fire means end
        // fire hurts more, while the enderman in end fire keeps its full 40 and never catches
        // fire.
        assertEquals(18.0F, inCopper.getHealth(), 1e-4);
        assertEquals(15.0F, inEnd.getHealth(), 1e-4);
        assertEquals(40.0F, enderman.getHealth(), 1e-4);
        assertTrue(!enderman.isOnFire());

        // Removing the bases at x 40 and x 46 must clear their fires within one tick, while the
        // waxed copper fire at x 43, whose base stays, remains.
        level.removeBlock(new BlockPos(40, 64, 40), false);
        level.removeBlock(new BlockPos(46, 64, 40), false);
        server.runTicks(1);
        assertTrue(level.getBlockState(new BlockPos(40, 65, 40)).isAir());
        assertTrue(level.getBlockState(new BlockPos(46, 65, 40)).isAir());
        assertTrue(level.getBlockState(new BlockPos(43, 65, 40)).is(copper_fire.BLOCK));
    }

    @Test
    void deepCavePortalSendsAnEntityToTheOverworldSpawn() {
        MinecraftServer server = TestHost.server();
        ServerLevel nether = server.getLevel(Level.NETHER);
        // Sets the overworld spawn to 7, 70, -3; the test expects arrival at the centre of the
        // block above it, 7.5, 71, -2.5.
        server.overworld().setRespawnData(new LevelData.RespawnData(Level.OVERWORLD, new BlockPos(7, 70, -3), 0F, 0F));
        BlockPos portal = new BlockPos(5, 40, 5);
        nether.setBlockAndUpdate(portal, deep_cave_portal.BLOCK.defaultBlockState());
        ServerPlayer player = playerAt(server, "traveller", nether, 5.5, 40, 5.5);
        // A nonzero fall distance checks that the trip resets it to 0.
        player.fallDistance = 12.0;
        // A single tick standing in the portal block is enough for the move.
        server.runTicks(1);
        assertSame(server.overworld(), player.level());
        assertEquals(new Vec3(7.5, 71, -2.5), player.position());
        assertEquals(0.0, player.fallDistance);
    }

    @Test
    void crouchingOnDeepBedrockChargesThenShiftsToDeepCaves() {
        MinecraftServer server = TestHost.server();
        ServerLevel overworld = server.overworld();
        ServerLevel caves = server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath(Main.MODID, "deep_caves")));
        // Bedrock at y -41 with the player standing on it at y -40.
        overworld.setBlockAndUpdate(new BlockPos(60, -41, 60), Blocks.BEDROCK.defaultBlockState());
        ServerPlayer player = playerAt(server, "shifter", overworld, 60.5, -40, 60.5);
        player.setShiftKeyDown(true);
        // Clears the level's recorded particles and sounds so only those made by the charge are
        // counted.
        overworld.clearRecords();

        // After 119 crouching ticks the player is still in the overworld, and the charge has given
        // exactly these five particle kinds and seven sculk shrieker shrieks.
        server.runTicks(119);
        assertSame(overworld, player.level());
        Set<Object> kinds = Set.copyOf(overworld.particles.stream().map(p -> (Object) p.type()).toList());
        assertEquals(Set.of(ParticleTypes.ASH, ParticleTypes.SMOKE, ParticleTypes.SOUL, ParticleTypes.SOUL_FIRE_FLAME, ParticleTypes.ENCHANT), kinds);
        assertEquals(7, overworld.sounds.stream().filter(s -> s.sound() == SoundEvents.SCULK_SHRIEKER_SHRIEK).count());

        // The 120th tick moves the player into deep caves at the same x and z but at y 52,
        // standing on obsidian at y 51 with air at head height, y 53.
        server.runTicks(1);
        assertSame(caves, player.level());
        assertEquals(new Vec3(60.5, 52, 60.5), player.position());
        assertTrue(caves.getBlockState(new BlockPos(60, 51, 60)).is(Blocks.OBSIDIAN));
        assertTrue(caves.getBlockState(new BlockPos(60, 53, 60)).isAir());
        // The arrival burst of 200 reverse portal particles at y 53 shows in deep caves only, not
        // in the overworld.
        assertTrue(caves.particles.stream().anyMatch(p -> p.type() == ParticleTypes.REVERSE_PORTAL && p.count() == 200 && p.y() == 53));
        assertTrue(overworld.particles.stream().noneMatch(p -> p.type() == ParticleTypes.REVERSE_PORTAL));
    }

    @Test
    void standingUpOrChargingTooHighResetsTheShift() {
        MinecraftServer server = TestHost.server();
        ServerLevel overworld = server.overworld();
        // The second bedrock is at y -33, 8 above the first, and the test expects a player
        // crouching there never to shift.
        overworld.setBlockAndUpdate(new BlockPos(70, -41, 70), Blocks.BEDROCK.defaultBlockState());
        overworld.setBlockAndUpdate(new BlockPos(72, -33, 70), Blocks.BEDROCK.defaultBlockState());
        ServerPlayer restless = playerAt(server, "restless", overworld, 70.5, -40, 70.5);
        ServerPlayer high = playerAt(server, "high", overworld, 72.5, -32, 70.5);
        restless.setShiftKeyDown(true);
        high.setShiftKeyDown(true);

        // Standing up for a single tick after 100 crouching ticks starts the count over: 119 more
        // ticks are not enough and the 120th is.
        server.runTicks(100);
        restless.setShiftKeyDown(false);
        server.runTicks(1);
        restless.setShiftKeyDown(true);
        server.runTicks(119);
        assertSame(overworld, restless.level());
        assertSame(overworld, high.level());
        server.runTicks(1);
        assertNotEquals(overworld, restless.level());
        assertSame(overworld, high.level());
    }

    @Test
    void musicDiscPlaysTheDogSongFromData() {
        TestHost.server();
        // Looks up the disc's jukebox song in the registry by its key; the song's sound must be
        // the same object as the registered dog sound.
        ResourceKey<JukeboxSong> key = music_disc_dog.ITEM.getJukeboxSong();
        JukeboxSong song = Registry.<JukeboxSong>byKey(Registries.JUKEBOX_SONG).getValue(key);
        assertSame(music_disc_dog.SOUND.value(), song.soundEvent().value());
    }
}
