// Stand-in for Fabric API's net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider, written for this mod from its callers; not Fabric's code.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.resources.Identifier;

/**
 * Writes recipes to data/<ns>/recipe/<path>.json and their unlock advancements to
 * data/<ns>/advancement/recipes/<path>.json; a recipe id saved twice is an error.
 */
public abstract class FabricRecipeProvider implements DataProvider {
    protected final FabricPackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public FabricRecipeProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registries = registries;
    }

    protected abstract RecipeProvider createRecipeProvider(HolderLookup.Provider registryLookup, RecipeOutput exporter);

    /**
     * Runs at once, blocking on the registries future and writing each file directly; Fabric's
     * provider implements run(CachedOutput) and returns a CompletableFuture.
     */
    @Override
    public void run() throws IOException {
        Set<Identifier> seen = new HashSet<>();
        RecipeOutput out = (id, recipe, advancement) -> {
            if (!seen.add(id)) throw new IllegalStateException("Duplicate recipe " + id);
            try {
                DataProvider.saveStable(recipe, output.json(PackOutput.Target.DATA_PACK, "recipe", id));
                if (advancement != null) DataProvider.saveStable(advancement, output.json(PackOutput.Target.DATA_PACK, "advancement/recipes", id));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
        createRecipeProvider(registries.join(), out).buildRecipes();
    }
}
