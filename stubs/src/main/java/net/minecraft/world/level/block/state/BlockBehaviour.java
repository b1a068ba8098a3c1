// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Overridable block behaviour (protected hooks) plus the per-state view (BlockStateBase) the level calls. */
public abstract class BlockBehaviour implements ItemLike {
    protected final Properties properties;
    protected final boolean hasCollision;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
    }

    public Properties properties() { return properties; }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? getShape(state, level, pos, context) : Shapes.empty();
    }
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess tickAccess, BlockPos pos, Direction direction,
                                     BlockPos neighborPos, BlockState neighborState, RandomSource random) { return state; }
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected boolean isRandomlyTicking(BlockState state) { return properties.isRandomlyTicking; }
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {}
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {}
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effects, boolean pastEdges) {}
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) { return InteractionResult.PASS; }
    protected void attack(BlockState state, Level level, BlockPos pos, Player player) {}
    protected boolean isSignalSource(BlockState state) { return false; }
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }
    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }
    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    protected BlockState rotate(BlockState state, Rotation rotation) { return state; }
    protected BlockState mirror(BlockState state, Mirror mirror) { return state; }
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) { return new ItemStack(this); }

    public interface StatePredicate { boolean test(BlockState state, BlockGetter level, BlockPos pos); }
    public interface StateArgumentPredicate<A> { boolean test(BlockState state, BlockGetter level, BlockPos pos, A arg); }

    public static class Properties {
        public ResourceKey<Block> id;
        public SoundType soundType = SoundType.STONE;
        public float destroyTime, explosionResistance;
        public boolean requiresCorrectToolForDrops, isRandomlyTicking, hasCollision = true, canOcclude = true, replaceable,
                noLootTable, ignitedByLava, isAir, liquid, dynamicShape;
        public float friction = 0.6F;
        public ToIntFunction<BlockState> lightEmission = s -> 0;
        public PushReaction pushReaction = PushReaction.NORMAL;
        /**
         * Allows every spawn by default, while Minecraft's default requires a sturdy top face and
         * a light emission below 14.
         */
        public StateArgumentPredicate<EntityType<?>> isValidSpawn = (s, l, p, t) -> true;
        public StatePredicate isRedstoneConductor, isSuffocating, isViewBlocking;

        private Properties() {}
        public static Properties of() { return new Properties(); }
        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties s = block.properties, p = new Properties();
            p.soundType = s.soundType; p.destroyTime = s.destroyTime; p.explosionResistance = s.explosionResistance;
            p.requiresCorrectToolForDrops = s.requiresCorrectToolForDrops; p.isRandomlyTicking = s.isRandomlyTicking;
            p.hasCollision = s.hasCollision; p.canOcclude = s.canOcclude; p.replaceable = s.replaceable; p.noLootTable = s.noLootTable;
            p.ignitedByLava = s.ignitedByLava; p.isAir = s.isAir; p.liquid = s.liquid; p.dynamicShape = s.dynamicShape;
            p.friction = s.friction; p.lightEmission = s.lightEmission; p.pushReaction = s.pushReaction; p.isValidSpawn = s.isValidSpawn;
            p.isRedstoneConductor = s.isRedstoneConductor; p.isSuffocating = s.isSuffocating; p.isViewBlocking = s.isViewBlocking;
            return p;
        }
        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
        public ResourceKey<Block> id() { return id; }
        public Properties sound(SoundType t) { soundType = t; return this; }
        public Properties strength(float destroy, float resistance) { destroyTime = destroy; explosionResistance = Math.max(0, resistance); return this; }
        public Properties strength(float both) { return strength(both, both); }
        public Properties destroyTime(float t) { destroyTime = t; return this; }
        public Properties explosionResistance(float r) { explosionResistance = Math.max(0, r); return this; }
        public Properties instabreak() { return strength(0.0F); }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
        public Properties randomTicks() { isRandomlyTicking = true; return this; }
        public Properties noCollision() { hasCollision = false; canOcclude = false; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties noLootTable() { noLootTable = true; return this; }
        public Properties ignitedByLava() { ignitedByLava = true; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties liquid() { liquid = true; return this; }
        public Properties dynamicShape() { dynamicShape = true; return this; }
        public Properties friction(float f) { friction = f; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> f) { lightEmission = f; return this; }
        public Properties pushReaction(PushReaction r) { pushReaction = r; return this; }
        public Properties isValidSpawn(StateArgumentPredicate<EntityType<?>> p) { isValidSpawn = p; return this; }
        public Properties isRedstoneConductor(StatePredicate p) { isRedstoneConductor = p; return this; }
        public Properties isSuffocating(StatePredicate p) { isSuffocating = p; return this; }
        public Properties isViewBlocking(StatePredicate p) { isViewBlocking = p; return this; }
    }

    /** The per-state view: public entry points the level, items and players call; they run the block's hooks. */
    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        private BlockState self() { return (BlockState) this; }
        public Block getBlock() { return owner; }
        public boolean is(Block block) { return owner == block; }
        public boolean is(TagKey<Block> tag) { return tag.contains(BuiltInRegistries.BLOCK, owner); }
        public boolean isAir() { return owner.properties.isAir; }
        public boolean canBeReplaced() { return owner.properties.replaceable || isAir(); }
        public float getDestroySpeed(BlockGetter level, BlockPos pos) { return owner.properties.destroyTime; }
        public boolean requiresCorrectToolForDrops() { return owner.properties.requiresCorrectToolForDrops; }
        public boolean ignitedByLava() { return owner.properties.ignitedByLava; }
        public boolean liquid() { return owner.properties.liquid; }
        public FluidState getFluidState() { return owner.getFluidState(self()); }
        public boolean isRandomlyTicking() { return owner.isRandomlyTicking(self()); }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return owner.getShape(self(), level, pos, CollisionContext.empty()); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.getShape(self(), level, pos, ctx); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return owner.getCollisionShape(self(), level, pos, CollisionContext.empty()); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.getCollisionShape(self(), level, pos, ctx); }

        /** A full cube collision shape. */
        public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
            // Only a single box spanning the whole cube counts here; Minecraft tests the whole
            // shape against a full block, so a cube built from several boxes passes there but
            // fails in this stub.
            for (AABB b : getCollisionShape(level, pos).toAabbs())
                if (b.minX <= 0 && b.minY <= 0 && b.minZ <= 0 && b.maxX >= 1 && b.maxY >= 1 && b.maxZ >= 1) return true;
            return false;
        }
        /** The face on that side is fully covered by one box of the collision shape. */
        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
            // One box must touch and span the face on its own; Minecraft compares the face of the
            // whole shape, so a face covered jointly by two boxes is sturdy there and not here.
            for (AABB b : getCollisionShape(level, pos).toAabbs()) {
                boolean touches = switch (face) {
                    case DOWN -> b.minY <= 0; case UP -> b.maxY >= 1; case NORTH -> b.minZ <= 0;
                    case SOUTH -> b.maxZ >= 1; case WEST -> b.minX <= 0; case EAST -> b.maxX >= 1;
                };
                boolean covers = switch (face.getAxis()) {
                    case Y -> b.minX <= 0 && b.maxX >= 1 && b.minZ <= 0 && b.maxZ >= 1;
                    case X -> b.minY <= 0 && b.maxY >= 1 && b.minZ <= 0 && b.maxZ >= 1;
                    case Z -> b.minX <= 0 && b.maxX >= 1 && b.minY <= 0 && b.maxY >= 1;
                };
                if (touches && covers) return true;
            }
            return false;
        }
        /** Blocks movement like a solid block: a collision shape at least a full block high or mostly filling the cube. */
        public boolean isSolid() {
            if (isAir() || liquid()) return false;
            VoxelShape shape = owner.getCollisionShape(self(), null, BlockPos.ZERO, CollisionContext.empty());
            if (shape.isEmpty()) return false;
            double minX = 1, minY = 1, minZ = 1, maxX = 0, maxY = 0, maxZ = 0;
            for (AABB b : shape.toAabbs()) {
                minX = Math.min(minX, b.minX); minY = Math.min(minY, b.minY); minZ = Math.min(minZ, b.minZ);
                maxX = Math.max(maxX, b.maxX); maxY = Math.max(maxY, b.maxY); maxZ = Math.max(maxZ, b.maxZ);
            }
            return (maxX - minX + maxY - minY + maxZ - minZ) / 3.0 >= 0.7291666666666666 || maxY - minY >= 1.0;
        }
        /**
         * Minecraft also returns false for cobwebs and bamboo saplings whatever their shape; this
         * stub has no such exceptions.
         */
        public boolean blocksMotion() { return isSolid(); }
        public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) {
            StatePredicate p = owner.properties.isRedstoneConductor;
            // When no predicate is set, a full-cube block that is a signal source is not a
            // conductor here, while Minecraft's default predicate checks only for a full collision
            // cube.
            return p != null ? p.test(self(), level, pos) : !isSignalSource() && isCollisionShapeFullBlock(level, pos);
        }
        public boolean isSuffocating(BlockGetter level, BlockPos pos) {
            StatePredicate p = owner.properties.isSuffocating;
            return p != null ? p.test(self(), level, pos) : isSolid() && isCollisionShapeFullBlock(level, pos);
        }
        public boolean isViewBlocking(BlockGetter level, BlockPos pos) {
            StatePredicate p = owner.properties.isViewBlocking;
            return p != null ? p.test(self(), level, pos) : isSuffocating(level, pos);
        }
        public boolean isValidSpawn(BlockGetter level, BlockPos pos, EntityType<?> type) { return owner.properties.isValidSpawn.test(self(), level, pos, type); }

        public boolean isSignalSource() { return owner.isSignalSource(self()); }
        public int getSignal(BlockGetter level, BlockPos pos, Direction direction) { return owner.getSignal(self(), level, pos, direction); }
        public int getDirectSignal(BlockGetter level, BlockPos pos, Direction direction) { return owner.getDirectSignal(self(), level, pos, direction); }

        public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(self(), level, pos); }
        public BlockState updateShape(LevelReader level, ScheduledTickAccess tickAccess, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
            return owner.updateShape(self(), level, tickAccess, pos, direction, neighborPos, neighborState, random);
        }
        public BlockState rotate(Rotation rotation) { return owner.rotate(self(), rotation); }
        public BlockState mirror(Mirror mirror) { return owner.mirror(self(), mirror); }
        public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(self(), level, pos, random); }
        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(self(), level, pos, random); }
        public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { owner.onPlace(self(), level, pos, oldState, movedByPiston); }
        public void affectNeighborsAfterRemoval(ServerLevel level, BlockPos pos, boolean movedByPiston) { owner.affectNeighborsAfterRemoval(self(), level, pos, movedByPiston); }
        public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {
            owner.neighborChanged(self(), level, pos, neighborBlock, orientation, movedByPiston);
        }
        public void entityInside(Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effects, boolean pastEdges) { owner.entityInside(self(), level, pos, entity, effects, pastEdges); }
        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return owner.useWithoutItem(self(), level, hit.getBlockPos(), player, hit); }
        public void attack(Level level, BlockPos pos, Player player) { owner.attack(self(), level, pos, player); }
        public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, boolean includeData) { return owner.getCloneItemStack(level, pos, self(), includeData); }
    }
}
