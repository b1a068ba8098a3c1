// Stand-in for Minecraft's net.minecraft.client.data.models.MultiVariant, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.data.models;

import com.google.gson.JsonObject;
import java.util.function.UnaryOperator;
import net.minecraft.resources.Identifier;

/** One blockstate variant: a model and its rotation around Y. */
public record MultiVariant(Identifier model, int y) {
    public MultiVariant with(UnaryOperator<MultiVariant> mutator) { return mutator.apply(this); }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("model", model.toString());
        if (y != 0) o.addProperty("y", y);
        return o;
    }
}
