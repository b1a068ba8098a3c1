// Stand-in for Minecraft's net.minecraft.client.data.models.blockstates.MultiVariantGenerator, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.data.models.blockstates;

import com.google.gson.JsonObject;
import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.world.level.block.Block;

/** A "variants" blockstate: one variant for the block, or one per dispatched property combination. */
public final class MultiVariantGenerator implements BlockModelDefinitionGenerator {
    private final Block block;
    private final MultiVariant base;
    private PropertyDispatch<MultiVariant> dispatch;

    private MultiVariantGenerator(Block block, MultiVariant base) {
        this.block = block;
        this.base = base;
    }

    public static MultiVariantGenerator dispatch(Block block) { return new MultiVariantGenerator(block, null); }

    public static MultiVariantGenerator dispatch(Block block, MultiVariant variant) { return new MultiVariantGenerator(block, variant); }

    public MultiVariantGenerator with(PropertyDispatch<MultiVariant> dispatch) {
        // A second dispatch throws here. Minecraft's MultiVariantGenerator accepts several
        // dispatches as long as their properties don't overlap.
        if (this.dispatch != null) throw new IllegalStateException("Only one dispatch per blockstate in this stand-in");
        for (var p : dispatch.getDefinedProperties())
            if (!block.getStateDefinition().getProperties().contains(p)) throw new IllegalStateException("Property " + p.getName() + " is not defined on " + block);
        this.dispatch = dispatch;
        return this;
    }

    @Override
    public Block block() { return block; }

    @Override
    public JsonObject create() {
        JsonObject variants = new JsonObject();
        if (dispatch == null) variants.add("", base.toJson());
        else dispatch.getEntries().forEach((k, v) -> variants.add(k, v.toJson()));
        JsonObject json = new JsonObject();
        json.add("variants", variants);
        return json;
    }
}
