// Stand-in for Minecraft's net.minecraft.world.level.block.Block, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    public static final int UPDATE_NEIGHBORS = 1, UPDATE_CLIENTS = 2, UPDATE_INVISIBLE = 4, UPDATE_IMMEDIATE = 8,
            UPDATE_KNOWN_SHAPE = 16, UPDATE_SUPPRESS_DROPS = 32, UPDATE_MOVE_BY_PISTON = 64, UPDATE_SKIP_ON_PLACE = 256,
            UPDATE_NONE = 4, UPDATE_ALL = 3, UPDATE_ALL_IMMEDIATE = 11;
    /** Filled by BlockItem's constructor (block -> its item). */
    public static final Map<Block, Item> ITEM_BY_BLOCK = new IdentityHashMap<>();

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create(BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }
    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {}

    /** The default state with every property the given state shares with this block copied over. */
    public BlockState withPropertiesOf(BlockState source) {
        BlockState s = defaultBlockState();
        for (Property<?> p : source.getBlock().getStateDefinition().getProperties()) if (s.hasProperty(p)) s = copy(source, s, p);
        return s;
    }
    private static <T extends Comparable<T>> BlockState copy(BlockState from, BlockState to, Property<T> p) { return to.setValue(p, from.getValue(p)); }

    public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) {
        return Shapes.box(x0 / 16.0, y0 / 16.0, z0 / 16.0, x1 / 16.0, y1 / 16.0, z1 / 16.0);
    }

    /** The block's item (BlockItem's constructor records it), or Items.AIR. */
    @Override public Item asItem() {
        Item air = Items.AIR;
        Item item = ITEM_BY_BLOCK.get(this);
        return item != null ? item : air;
    }

    public Identifier getId() { return BuiltInRegistries.BLOCK.getKey(this); }
    public String getDescriptionId() {
        Identifier id = getId();
        return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
    public Component getName() { return Component.translatable(getDescriptionId()); }
    @Override public String toString() { return "Block{" + getId() + "}"; }

    /** Spawns the stack as an item entity at the block's centre (with a small random offset). */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // No game-rule check for block drops happens here, unlike the game, so drops appear
        // whenever the level is not client-side and the stack is not empty.
        if (level.isClientSide() || stack.isEmpty()) return;
        RandomSource r = level.getRandom();
        double x = pos.getX() + 0.5 + (r.nextDouble() - 0.5) * 0.5, y = pos.getY() + 0.5 + (r.nextDouble() - 0.5) * 0.5 - 0.125,
                z = pos.getZ() + 0.5 + (r.nextDouble() - 0.5) * 0.5;
        level.addFreshEntity(new ItemEntity(level, x, y, z, stack));
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos) {
        for (ItemStack s : getDrops(state)) popResource(level, pos, s);
    }

    /**
     * The drops from the block's loot table, read from data/NS/loot_table/blocks/PATH.json on the classpath:
     * every "minecraft:item" entry of every pool gives one stack (its "count" if a set_count function gives a constant).
     * No table (or noLootTable): nothing.
     */
    public static List<ItemStack> getDrops(BlockState state) {
        List<ItemStack> out = new ArrayList<>();
        Block block = state.getBlock();
        Identifier id = block.getId();
        if (id == null || block.properties.noLootTable) return out;
        String path = "data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json";
        // Reads the JSON table straight from the classpath instead of the game's loaded loot
        // tables, so pool rolls, conditions such as tool or explosion checks, and bonus functions
        // are not evaluated.
        try (InputStream in = Block.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return out;
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (!root.has("pools")) return out;
            for (JsonElement pool : root.getAsJsonArray("pools")) {
                JsonObject p = pool.getAsJsonObject();
                if (!p.has("entries")) continue;
                for (JsonElement e : p.getAsJsonArray("entries")) {
                    JsonObject entry = e.getAsJsonObject();
                    String type = entry.has("type") ? entry.get("type").getAsString() : "";
                    if (!type.endsWith("item") || !entry.has("name")) continue;
                    Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(entry.get("name").getAsString()));
                    int count = 1;
                    if (entry.has("functions")) for (JsonElement f : entry.getAsJsonArray("functions")) {
                        JsonObject fo = f.getAsJsonObject();
                        // Any function with a primitive count sets it, with the last such function
                        // winning; a count given as an object, such as a random range, leaves 1
                        // where the game would roll it.
                        if (fo.has("count") && fo.get("count").isJsonPrimitive()) count = fo.get("count").getAsInt();
                    }
                    if (item != null) out.add(new ItemStack(item, count));
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException("Bad loot table " + path, ex);
        }
        return out;
    }
}
