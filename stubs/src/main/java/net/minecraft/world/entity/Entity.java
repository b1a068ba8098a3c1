// Stand-in for Minecraft's net.minecraft.world.entity.Entity, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Position, motion, box (from the type's size), rotation, tick count, id/UUID, tags, removal and Fabric attachments.
 * tick(): baseTick (tickCount, invulnerableTime, fire), then moves by its motion plainly (no gravity, no drag, no
 * collision) and runs entityInside of the blocks its box touches.
 */
public abstract class Entity implements AttachmentTarget {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private float yRot, xRot;
    public double xo, yo, zo;
    public int tickCount;
    public int invulnerableTime;
    public double fallDistance;
    public boolean hurtMarked;
    public boolean hasImpulse;
    protected boolean onGround;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private RemovalReason removalReason;
    private final Set<String> tags = new LinkedHashSet<>();
    protected final RandomSource random = RandomSource.create();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        setPos(0, 0, 0);
    }

    // ---- identity ----
    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Level level() { return level; }
    protected void setLevel(Level level) { this.level = level; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }
    @Override public Map<AttachmentType<?>, Object> fabric_attachments() { return attachments; }

    // ---- position and box ----
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = makeBoundingBox();
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x; yo = y; zo = z;
        setYRot(yRot);
        setXRot(xRot);
    }

    public void snapTo(double x, double y, double z) { snapTo(x, y, z, yRot, xRot); }

    public void teleportTo(double x, double y, double z) { snapTo(x, y, z); }

    /** Moves to (x, y, z) in the given level (relative parts add to the current values); changes level when it differs. */
    public boolean teleportTo(ServerLevel target, double x, double y, double z, Set<Relative> relatives, float yRot, float xRot, boolean setCamera) {
        if (relatives.contains(Relative.X)) x += getX();
        if (relatives.contains(Relative.Y)) y += getY();
        if (relatives.contains(Relative.Z)) z += getZ();
        if (relatives.contains(Relative.Y_ROT)) yRot += getYRot();
        if (relatives.contains(Relative.X_ROT)) xRot += getXRot();
        // This same object moves into the target level, while vanilla moves a non-player entity
        // across levels by making a copy there and removing this one as CHANGED_DIMENSION.
        if (target != level) {
            if (level != null) level.removeEntity(this);
            level = target;
            snapTo(x, y, z, yRot, xRot);
            target.addFreshEntity(this);
        } else {
            snapTo(x, y, z, yRot, xRot);
        }
        return true;
    }

    protected AABB makeBoundingBox() {
        double w = type == null ? 0 : type.getWidth() / 2.0;
        double h = type == null ? 0 : type.getHeight();
        return new AABB(position.x - w, position.y, position.z - w, position.x + w, position.y + h, position.z + w);
    }

    public AABB getBoundingBox() { return bb; }
    public float getBbWidth() { return type == null ? 0 : type.getWidth(); }
    public float getBbHeight() { return type == null ? 0 : type.getHeight(); }
    /**
     * Eye height is always 0.85 of the box height here, while vanilla lets types set their own, so
     * a player's eye sits at 1.53 here but at 1.62 in vanilla.
     */
    public float getEyeHeight() { return getBbHeight() * 0.85F; }
    public double getEyeY() { return getY() + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    // ---- motion ----
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void addDeltaMovement(Vec3 v) { deltaMovement = deltaMovement.add(v); }

    public void push(double x, double y, double z) {
        deltaMovement = deltaMovement.add(x, y, z);
        hasImpulse = true;
    }

    // ---- rotation and look ----
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = Mth.clamp(xRot, -90.0F, 90.0F); }
    public Vec3 getLookAngle() { return calculateViewVector(xRot, yRot); }
    /**
     * partialTick is ignored, while vanilla interpolates between the previous and current
     * rotation.
     */
    public Vec3 getViewVector(float partialTick) { return calculateViewVector(xRot, yRot); }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        double f = xRot * (Math.PI / 180.0);
        double g = -yRot * (Math.PI / 180.0);
        double h = Math.cos(g), i = Math.sin(g), j = Math.cos(f), k = Math.sin(f);
        return new Vec3(i * j, -k, h * j);
    }

    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * This reads the shift flag, while vanilla's isCrouching checks for the crouching pose
     * instead.
     */
    public boolean isCrouching() { return shiftKeyDown; }
    public boolean isSpectator() { return false; }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    // ---- ticking ----
    public void tick() {
        baseTick();
        if (!deltaMovement.equals(Vec3.ZERO)) setPos(position.add(deltaMovement));
        applyEffectsFromBlocks();
    }

    /**
     * Fire ticks only count down here, while vanilla also hurts a burning entity every 20 ticks
     * and checks water and lava.
     */
    public void baseTick() {
        xo = getX(); yo = getY(); zo = getZ();
        tickCount++;
        if (invulnerableTime > 0) invulnerableTime--;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    /** Calls entityInside of every block whose cell the box touches (stops if the entity is removed or changes level). */
    protected void applyEffectsFromBlocks() {
        Level start = level;
        if (start == null || isRemoved()) return;
        AABB b = getBoundingBox().deflate(1.0E-5);
        InsideBlockEffectApplier applier = InsideBlockEffectApplier.immediate(this);
        for (int x = Mth.floor(b.minX); x <= Mth.floor(b.maxX); x++)
            for (int y = Mth.floor(b.minY); y <= Mth.floor(b.maxY); y++)
                for (int z = Mth.floor(b.minZ); z <= Mth.floor(b.maxZ); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    var state = start.getBlockState(p);
                    if (!state.isAir()) state.entityInside(start, p, this, applier, true);
                    if (isRemoved() || level != start) return;
                }
    }

    // ---- damage and fire ----
    public boolean hurt(DamageSource source, float amount) {
        return level instanceof ServerLevel sl && hurtServer(sl, source, amount);
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    public void igniteForSeconds(float seconds) { igniteForTicks(Mth.floor(seconds * 20.0F)); }
    public void igniteForTicks(int ticks) { if (remainingFireTicks < ticks) remainingFireTicks = ticks; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    /**
     * Only the timer is read, while vanilla also returns false for fire-immune entities.
     */
    public boolean isOnFire() { return remainingFireTicks > 0; }

    // ---- tags ----
    public boolean addTag(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public boolean removeTag(String tag) { return tags.remove(tag); }
    public Set<String> getTags() { return tags; }
    public Set<String> entityTags() { return tags; }

    // ---- removal ----
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void setRemoved(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public boolean isRemoved() { return removalReason != null; }
    public RemovalReason getRemovalReason() { return removalReason; }
    public boolean isAlive() { return !isRemoved(); }

    // ---- saving ----
    /** Writes the position and the subclass data (addAdditionalSaveData); load reads them back. */
    public void saveWithoutId(ValueOutput output) {
        // X, Y and Z are written as plain doubles, while vanilla saves the position as a Pos list
        // together with motion, rotation, UUID and tags, so load reads back only what this writes.
        output.putDouble("X", getX());
        output.putDouble("Y", getY());
        output.putDouble("Z", getZ());
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        setPos(input.getDoubleOr("X", getX()), input.getDoubleOr("Y", getY()), input.getDoubleOr("Z", getZ()));
        readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) { }
    protected void readAdditionalSaveData(ValueInput input) { }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + " @ " + getX() + ", " + getY() + ", " + getZ() + "]";
    }

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) { this.destroy = destroy; }

        public boolean shouldDestroy() { return destroy; }
    }
}
