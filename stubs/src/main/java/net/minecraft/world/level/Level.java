// Stand-in for Minecraft's net.minecraft.world.level.Level, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;

/**
 * A level: block states by position (air elsewhere), entities, game time, scheduled ticks, and a record of
 * what a renderer or sound engine would receive (particles, sounds, level events, explosions).
 */
public abstract class Level implements LevelAccessor, LevelData {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    private static ResourceKey<Level> key(String path) { return ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("minecraft", path)); }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }

    public record ParticleRecord(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public record SoundRecord(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record LevelEventRecord(Entity source, int type, BlockPos pos, int data) {}
    public record ExplosionRecord(Entity source, double x, double y, double z, float power, boolean fire, ExplosionInteraction interaction) {}
    public record ScheduledTick<T>(BlockPos pos, T type, long triggerTick) {}

    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    private LevelData.RespawnData respawnData;
    private DamageSources damageSources;
    private int shapeUpdateDepth;

    /** Records (read back by runs and tests). */
    public final List<ParticleRecord> particles = new ArrayList<>();
    public final List<SoundRecord> sounds = new ArrayList<>();
    public final List<LevelEventRecord> levelEvents = new ArrayList<>();
    public final List<ExplosionRecord> explosions = new ArrayList<>();
    /** Pending scheduled ticks, in scheduling order (one per position and block/fluid). */
    public final List<ScheduledTick<Block>> blockTicks = new ArrayList<>();
    public final List<ScheduledTick<Fluid>> fluidTicks = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        // Starts from a fixed respawn point at (0, 64, 0) with zero angles in this level's own
        // dimension, not from saved level data as in the game.
        this.respawnData = new LevelData.RespawnData(dimension, new BlockPos(0, 64, 0), 0.0F, 0.0F);
    }

    public ResourceKey<Level> dimension() { return dimension; }
    @Override public boolean isClientSide() { return clientSide; }
    @Override public RandomSource getRandom() { return random; }
    @Override public long getGameTime() { return gameTime; }
    public void setGameTime(long t) { gameTime = t; }
    @Override public MinecraftServer getServer() { return null; }
    @Override public LevelData.RespawnData getRespawnData() { return respawnData; }
    public void setRespawnData(LevelData.RespawnData data) { respawnData = data; }
    public BlockPos getSharedSpawnPos() { return respawnData.pos(); }
    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(this);
        return damageSources;
    }
    public boolean isInWorldBounds(BlockPos pos) {
        return !isOutsideBuildHeight(pos.getY()) && Math.abs(pos.getX()) < 30000000 && Math.abs(pos.getZ()) < 30000000;
    }

    // ---- blocks ----

    @Override public BlockState getBlockState(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s == null ? Blocks.AIR.defaultBlockState() : s;
    }
    /** Every non-air block, by position (read-only view). */
    public Map<BlockPos, BlockState> getBlocks() { return Collections.unmodifiableMap(blocks); }

    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    /**
     * Stores the state; if the block changed, the old block's affectNeighborsAfterRemoval runs (server); onPlace
     * of the new state runs on every change; UPDATE_NEIGHBORS (1) sends neighborChanged to the 6 neighbours; unless
     * UPDATE_KNOWN_SHAPE (16), the 6 neighbours get updateShape and are replaced by its result.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (!isInWorldBounds(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        // Only the map changes here: no chunk, lighting, heightmap or block-entity bookkeeping
        // runs and nothing goes to clients, so UPDATE_CLIENTS, UPDATE_INVISIBLE and
        // UPDATE_IMMEDIATE have no effect in this stub, unlike in the game.
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        boolean moved = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        if (old.getBlock() != state.getBlock() && this instanceof ServerLevel sl) old.affectNeighborsAfterRemoval(sl, pos, moved);
        if ((flags & Block.UPDATE_SKIP_ON_PLACE) == 0) state.onPlace(this, pos, old, moved);
        if (getBlockState(pos) != state) return true;
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) updateNeighborsAt(pos, state.getBlock());
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
            int childFlags = flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS);
            for (Direction d : Direction.values()) {
                BlockPos np = pos.relative(d);
                BlockState ns = getBlockState(np);
                BlockState updated = ns.updateShape(this, this, np, d.getOpposite(), pos, state, random);
                if (updated != ns) {
                    if (updated.isAir() && !ns.isAir()) destroyBlock(np, (flags & Block.UPDATE_SUPPRESS_DROPS) == 0, null, recursionLeft - 1);
                    else setBlock(np, updated, childFlags, recursionLeft - 1);
                }
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }
    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL | (movedByPiston ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }
    public boolean destroyBlock(BlockPos pos, boolean drop) { return destroyBlock(pos, drop, null); }
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) { return destroyBlock(pos, drop, breaker, 512); }
    /** Records level event 2001 (break particles), drops the loot if asked, and leaves the fluid (or air). */
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        levelEvent(null, 2001, pos, 0);
        if (drop) Block.dropResources(state, this, pos);
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL, recursionLeft);
    }

    public void updateNeighborsAt(BlockPos pos, Block source) { updateNeighborsAt(pos, source, null); }
    /** neighborChanged on the 6 neighbours (west, east, down, up, north, south). */
    public void updateNeighborsAt(BlockPos pos, Block source, net.minecraft.world.level.redstone.Orientation orientation) {
        // Each neighbour is updated at once by direct recursion with no chain limit, whereas the
        // game's level queues neighbour updates through a collecting updater that caps chained
        // updates.
        for (Direction d : UPDATE_ORDER) neighborChanged(pos.relative(d), source, orientation);
    }
    public void updateNeighborsAtExceptFromFacing(BlockPos pos, Block source, Direction skip, net.minecraft.world.level.redstone.Orientation orientation) {
        for (Direction d : UPDATE_ORDER) if (d != skip) neighborChanged(pos.relative(d), source, orientation);
    }
    private static final Direction[] UPDATE_ORDER = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
    public void neighborChanged(BlockPos pos, Block source, net.minecraft.world.level.redstone.Orientation orientation) {
        if (isClientSide()) return;
        getBlockState(pos).handleNeighborChanged(this, pos, source, orientation, false);
    }

    // ---- scheduled ticks ----

    @Override public void scheduleTick(BlockPos pos, Block block, int delay) {
        BlockPos p = pos.immutable();
        for (ScheduledTick<Block> t : blockTicks) if (t.pos().equals(p) && t.type() == block) return;
        blockTicks.add(new ScheduledTick<>(p, block, gameTime + Math.max(0, delay)));
    }
    @Override public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
        BlockPos p = pos.immutable();
        for (ScheduledTick<Fluid> t : fluidTicks) if (t.pos().equals(p) && t.type() == fluid) return;
        fluidTicks.add(new ScheduledTick<>(p, fluid, gameTime + Math.max(0, delay)));
    }
    public boolean hasScheduledTick(BlockPos pos, Block block) {
        for (ScheduledTick<Block> t : blockTicks) if (t.pos().equals(pos) && t.type() == block) return true;
        return false;
    }

    // ---- redstone ----

    /** Signal the block at pos sends toward `direction` (pointing from the querier to pos, reversed as vanilla does), plus strong power through a conductor. */
    public int getSignal(BlockPos pos, Direction direction) {
        BlockState s = getBlockState(pos);
        int signal = s.getSignal(this, pos, direction);
        return s.isRedstoneConductor(this, pos) ? Math.max(signal, getDirectSignalTo(pos)) : signal;
    }
    public boolean hasSignal(BlockPos pos, Direction direction) { return getSignal(pos, direction) > 0; }
    public int getDirectSignal(BlockPos pos, Direction direction) { return getBlockState(pos).getDirectSignal(this, pos, direction); }
    /** Strongest direct (strong) signal any neighbour sends into pos. */
    public int getDirectSignalTo(BlockPos pos) {
        int best = 0;
        for (Direction d : Direction.values()) best = Math.max(best, getDirectSignal(pos.relative(d), d));
        return best;
    }
    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction d : Direction.values()) if (getSignal(pos.relative(d), d) > 0) return true;
        return false;
    }
    public int getBestNeighborSignal(BlockPos pos) {
        int best = 0;
        for (Direction d : Direction.values()) best = Math.max(best, getSignal(pos.relative(d), d));
        return best;
    }

    // ---- entities ----

    public boolean addFreshEntity(Entity entity) {
        // Duplicates are caught with List.contains on the same entity, not by UUID as the game's
        // server level does, and no chunk or tracking state is touched.
        if (entity == null || entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }
    public List<Entity> getAllEntities() { return new ArrayList<>(entities); }
    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }
    /** Removes entities whose isRemoved() is true. */
    public void removeRemovedEntities() { entities.removeIf(Entity::isRemoved); }
    public boolean removeEntity(Entity e) { return entities.remove(e); }

    // ---- what clients would receive (recorded) ----

    public void addParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        // Every particle is stored with count 0 and speed 1.0 and is recorded on either side,
        // whereas the game's server level ignores addParticle and only a client spawns one.
        particles.add(new ParticleRecord(type, x, y, z, 0, dx, dy, dz, 1.0));
    }
    public void addParticle(ParticleOptions type, boolean force, boolean decreased, double x, double y, double z, double dx, double dy, double dz) {
        // The force and decreased flags are ignored, so the record keeps neither.
        addParticle(type, x, y, z, dx, dy, dz);
    }
    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new SoundRecord(except, x, y, z, sound, source, volume, pitch));
    }
    public void playSound(Entity except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(except, x, y, z, sound.value(), source, volume, pitch);
    }
    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }
    public void playSound(Entity except, BlockPos pos, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos, sound.value(), source, volume, pitch);
    }
    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source) { playSound(except, pos, sound, source, 1.0F, 1.0F); }
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // distanceDelay is ignored and the sound is recorded on either side, whereas the game's
        // Level.playLocalSound does nothing outside a client level.
        playSound(null, x, y, z, sound, source, volume, pitch);
    }
    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playSound(null, pos, sound, source, volume, pitch);
    }
    public void levelEvent(int type, BlockPos pos, int data) { levelEvent(null, type, pos, data); }
    public void levelEvent(Entity source, int type, BlockPos pos, int data) { levelEvents.add(new LevelEventRecord(source, type, pos.immutable(), data)); }
    /** Recorded with its position, power and interaction; not simulated. */
    public void explode(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) { explode(source, x, y, z, power, false, interaction); }
    public void explode(Entity source, double x, double y, double z, float power, boolean fire, ExplosionInteraction interaction) {
        // Nothing is broken, damaged or pushed, and no sound or particle record follows, unlike a
        // game explosion, which does all of these.
        explosions.add(new ExplosionRecord(source, x, y, z, power, fire, interaction));
    }
    /** Clears the particle, sound, level event and explosion records. */
    public void clearRecords() { particles.clear(); sounds.clear(); levelEvents.clear(); explosions.clear(); }

    @Override public String toString() { return getClass().getSimpleName() + "[" + dimension + "]"; }
}
