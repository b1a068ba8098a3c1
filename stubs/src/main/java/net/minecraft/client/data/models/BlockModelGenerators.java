// Stand-in for Minecraft's net.minecraft.client.data.models.BlockModelGenerators, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.data.models;

import com.google.gson.JsonObject;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import net.minecraft.client.data.models.blockstates.BlockModelDefinitionGenerator;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Collects generated JSON through the three consumers given to the constructor. In this stub they
 * take JsonObject values, whereas Minecraft's generator takes an ItemModelOutput and ModelInstance
 * values.
 */
public class BlockModelGenerators {
    public static final UnaryOperator<MultiVariant> Y_ROT_90 = yRot(90);
    public static final UnaryOperator<MultiVariant> Y_ROT_180 = yRot(180);
    public static final UnaryOperator<MultiVariant> Y_ROT_270 = yRot(270);

    public final Consumer<BlockModelDefinitionGenerator> blockStateOutput;
    public final BiConsumer<Identifier, JsonObject> modelOutput;
    public final BiConsumer<Item, JsonObject> itemModelOutput;

    public BlockModelGenerators(Consumer<BlockModelDefinitionGenerator> blockStateOutput, BiConsumer<Item, JsonObject> itemModelOutput, BiConsumer<Identifier, JsonObject> modelOutput) {
        this.blockStateOutput = blockStateOutput;
        this.itemModelOutput = itemModelOutput;
        this.modelOutput = modelOutput;
    }

    private static UnaryOperator<MultiVariant> yRot(int y) { return v -> new MultiVariant(v.model(), y); }

    public static MultiVariant plainVariant(Identifier model) { return new MultiVariant(model, 0); }

    /** The block's item uses the given model (assets/<ns>/items/<item>.json). */
    public void registerSimpleItemModel(Block block, Identifier model) {
        itemModelOutput.accept(block.asItem(), ItemModelGenerators.plainModel(model));
    }
}
