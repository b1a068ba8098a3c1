/*
 * Defines and registers a flat fire block that gives off full light, burns and hurts entities
 * standing in it, and survives only on copper. The block is an anonymous Block subclass built
 * inside the BLOCK initializer, so registration happens when the class is first initialized.
 * onPlace starts a chain of one-tick scheduled ticks, and each tick checks the support below
 * through canSurvive and then reschedules. animateTick adds client-side sound and smoke, and no
 * item is registered for the block.
 */
package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;

import java.util.function.Function;

import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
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

public class copper_fire {

    /**
     * Holds the instance that register returns. The properties let entities pass into the block so
     * entityInside fires, make it break instantly and drop nothing, let other blocks replace it,
     * and give light level 15 in every state.
     */
    public static final Block BLOCK = register(
            "copper_fire",
            settings -> new Block(settings) {
                // Flat, one pixel high outline
                public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
                    // Block.box works in sixteenths of a block, so a height of 1.0 is one
                    // sixteenth.
                    return Block.box(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);
                }

                // Sets entities inside on fire and damages them every 10 ticks
                @Override
                public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity,
                        InsideBlockEffectApplier effects, boolean isMoving) {
                    // This runs on each tick the entity is inside, so the five-second burn keeps
                    // being renewed while it stays.
                    entity.igniteForSeconds(5.0F);
                    // The check uses the entity's own tick counter, so the first hit lands 0 to 9
                    // ticks after it enters. At 20 ticks per second, 2 damage every 10 ticks is 4
                    // per second.
                    if (entity.tickCount % 10 == 0) {
                        entity.hurt(level.damageSources().inFire(), 2.0F);
                    }
                    super.entityInside(state, level, pos, entity, effects, isMoving);
                }

                // Only stays on top of one of the listed blocks
                public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
                    BlockState below = level.getBlockState(pos.below());
                    // Ten block types pass: the plain copper block in its four weathering stages,
                    // the same four waxed, and cut copper in its first stage, unwaxed and waxed.
                    // Air or any other block returns false.
                    return below.is(Blocks.COPPER_BLOCK.unaffected()) || below.is(Blocks.COPPER_BLOCK.exposed())
                            || below.is(Blocks.COPPER_BLOCK.weathered()) || below.is(Blocks.COPPER_BLOCK.oxidized())
                            || below.is(Blocks.CUT_COPPER.unaffected()) || below.is(Blocks.COPPER_BLOCK.waxed())
                            || below.is(Blocks.COPPER_BLOCK.waxedExposed()) || below.is(Blocks.COPPER_BLOCK.waxedWeathered())
                            || below.is(Blocks.COPPER_BLOCK.waxedOxidized()) || below.is(Blocks.CUT_COPPER.waxed());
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
                    // Smoke spawns within 0.25 of the block centre on x and z and 0.5 to 1.0 above
                    // the base, rising at 0.07. For example, a roll of 0.9 puts x at pos.getX() +
                    // 0.7.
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
                    // Rescheduling keeps alive the one-tick chain that onPlace started.
                    level.scheduleTick(pos, this, 1);
                }

                public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
                    // This starts the tick chain; without it tick would never run, because tick
                    // otherwise only schedules itself.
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
     * The method has no body. Calling it loads the class, which runs the BLOCK initializer and so
     * registers the block.
     */
    public static void initialize() {
    }

    /**
     * Sets the registry id on the properties before the factory builds the block, so the block
     * carries its key. It then registers and returns the block; with the flag false, as here, no
     * BlockItem is made.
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
        // The name is placed under the beyondvanilla namespace, so copper_fire becomes
        // beyondvanilla:copper_fire.
        return ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("beyondvanilla", name));
    }

    private static ResourceKey<Item> keyOfItem(String name) {
        return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
    }
}
