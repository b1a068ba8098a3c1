// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel, written for this mod from its callers; not Mojang's code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/** The server side of a level: ticks (scheduled, random, entities) and records particles sent to clients. */
public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    /** Random ticks per tick() among the stored (non-air) blocks. */
    public int randomTickCount = 3;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public GameRules getGameRules() { return server.getGameRules(); }
    @Override public ServerLevel getLevel() { return this; }
    public StructureTemplateManager getStructureManager() { return structureManager; }

    @Override public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) out.add(p);
        return out;
    }

    /**
     * One game tick: game time +1, due scheduled block ticks (the block at the position must still be that block),
     * a few random ticks, entity ticks (Entity.tick runs entityInside itself), and removal
     * of removed entities.
     */
    public void tick() {
        gameTime++;
        List<ScheduledTick<Block>> due = new ArrayList<>();
        blockTicks.removeIf(t -> t.triggerTick() <= gameTime && due.add(t));
        for (ScheduledTick<Block> t : due) {
            BlockState s = getBlockState(t.pos());
            if (s.getBlock() == t.type()) s.tick(this, t.pos(), random);
        }
        fluidTicks.removeIf(t -> t.triggerTick() <= gameTime);
        if (!blocks.isEmpty()) {
            List<BlockPos> positions = new ArrayList<>(blocks.keySet());
            for (int i = 0; i < randomTickCount; i++) randomTick(positions.get(random.nextInt(positions.size())));
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            e.tick();
        }
        removeRemovedEntities();
    }

    /** Runs randomTick on the block at pos if it ticks randomly. */
    public void randomTick(BlockPos pos) {
        BlockState s = getBlockState(pos);
        if (s.isRandomlyTicking()) s.randomTick(this, pos, random);
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new ParticleRecord(type, x, y, z, count, dx, dy, dz, speed));
        return players().size();
    }
    public <T extends ParticleOptions> int sendParticles(T type, boolean overrideLimiter, boolean alwaysShow, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return sendParticles(type, x, y, z, count, dx, dy, dz, speed);
    }
    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T type, boolean overrideLimiter, boolean alwaysShow, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new ParticleRecord(type, x, y, z, count, dx, dy, dz, speed));
        return true;
    }
}
