/*
 * Defines and registers a flat fire block with full light that sets entities in it alight and
 * hurts them, passing over Endermen, and survives only on end_sand.BLOCK. Registration happens in
 * the BLOCK static initializer, which runs when initialize loads the class. onPlace starts a
 * one-tick scheduled chain in which tick removes the block once canSurvive fails. animateTick adds
 * client-side sound and smoke, and no item is registered.
 */
package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;

import java.util.function.Function;

import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;

public class end_fire {

    /**
     * Entities pass through so entityInside fires. The block breaks instantly, drops nothing, can
     * be replaced and gives light level 15.
     */
    public static final Block BLOCK = register(
            "end_fire",
            settings -> new Block(settings) {
                // Flat, one pixel high outline
                public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
                    // The units are sixteenths of a block, so a height of 1.0 is one sixteenth.
                    return Block.box(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);
                }

                // Sets entities inside on fire and damages them every 10 ticks; class_1560 entities are spared
                @Override
                public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity,
                        InsideBlockEffectApplier effects, boolean isMoving) {
                    // Returning before ignition means an Enderman in the block neither burns nor
                    // takes damage, and the default inside-block handling is skipped as well.
                    if (entity instanceof EnderMan) {
                        return;
                    }
                    // The burn is renewed on every call while the entity stays inside.
                    entity.igniteForSeconds(8.0F);
                    // The check uses the entity's own tick counter, so hits fall on multiples of
                    // 10. At 20 ticks per second, 5 damage every 10 ticks is 10 per second.
                    if (entity.tickCount % 10 == 0) {
                        entity.hurt(level.damageSources().inFire(), 5.0F);
                    }
                    super.entityInside(state, level, pos, entity, effects, isMoving);
                }

                // Only stays on top of end sand
                public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
                    // Only the block directly below is compared. Air or any other block returns
                    // false, so tick removes the fire on its next run.
                    return level.getBlockState(pos.below()).is(end_sand.BLOCK);
                }

                // Occasional fire sound and a rising particle
                public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
                    // Each call has a 1-in-24 chance. Volume falls between 1.0 and 2.0, and pitch
                    // between 0.3 and 1.0.
                    if (random.nextInt(24) == 0) {
                        level.playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                                SoundEvents.FIRE_AMBIENT, SoundSource.BLOCKS, 1.0F + random.nextFloat(),
                                random.nextFloat() * 0.7F + 0.3F, false);
                    }
                    // Smoke spreads within 0.25 of the centre on x and z and 0.5 to 1.0 up. For
                    // example, a roll of 0.1 gives x = pos.getX() + 0.5 - 0.2 = pos.getX() + 0.3.
                    double x = pos.getX() + 0.5 + (random.nextDouble() - 0.5) * 0.5;
                    double y = pos.getY() + 0.5 + random.nextDouble() * 0.5;
                    double z = pos.getZ() + 0.5 + (random.nextDouble() - 0.5) * 0.5;
                    level.addParticle(ParticleTypes.LARGE_SMOKE, x, y, z, 0.0, 0.07, 0.0);
                }

                // Removes itself when the block below no longer supports it, checked every tick
                public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
                    if (!canSurvive(state, level, pos)) {
                        level.removeBlock(pos, false);
                    }
                    // Rescheduling keeps the one-tick chain alive for the next support check.
                    level.scheduleTick(pos, this, 1);
                }

                public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
                    // This starts the chain: tick runs only once something schedules it, and
                    // afterwards it schedules itself.
                    level.scheduleTick(pos, this, 1);
                }
            },
            BlockBehaviour.Properties.of()
                    .noCollision()
                    .instabreak()
                    .noLootTable()
                    .replaceable()
                    .noOcclusion()
                    .lightLevel(state -> 15)
                    .randomTicks(),
            false
    );

    /**
     * Calling this loads the class, which runs the registration in BLOCK.
     */
    public static void initialize() {
    }

    /**
     * Puts the key on the properties before the factory builds the block, so the block carries its
     * id. With the flag false, only the block is registered and returned.
     */
    private static Block register(String name, Function<BlockBehaviour.Properties, Block> blockFactory, BlockBehaviour.Properties settings, boolean shouldRegisterItem) {
        // Create the registry key for the block
        ResourceKey<Block> blockKey = keyOfBlock(name);
        // Create the block instance
        Block block = blockFactory.apply(settings.setId(blockKey));

        // Sometimes, you may not want to register an item for the block.
        // Eg: if it's a technical block like `minecraft:air` or `minecraft:end_gateway`
        if (shouldRegisterItem) {
            // Items need to be registered with a different type of registry key, but the ID
            // can be the same.
            ResourceKey<Item> itemKey = keyOfItem(name);

            BlockItem blockItem = new BlockItem(block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());
            Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: beyondvanilla:" + name);
            Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);
        }
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Block: beyondvanilla:" + name);
        return Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
    }

    private static ResourceKey<Block> keyOfBlock(String name) {
        // The name end_fire maps to beyondvanilla:end_fire.
        return ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("beyondvanilla", name));
    }

    private static ResourceKey<Item> keyOfItem(String name) {
        return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
    }
}
