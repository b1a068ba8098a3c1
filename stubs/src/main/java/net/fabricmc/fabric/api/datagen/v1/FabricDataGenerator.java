// Stand-in for Fabric API's net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator, written for this mod from its callers; not Fabric's code.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.world.item.Items;

public final class FabricDataGenerator {
    private final FabricPackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final List<Pack> packs = new ArrayList<>();

    public FabricDataGenerator(String modId, Path outputDir, HolderLookup.Provider registries) {
        this.output = new FabricPackOutput(modId, outputDir);
        this.registries = CompletableFuture.completedFuture(registries);
    }

    /**
     * The datagen start: lets the entrypoint add its packs and providers, then runs every provider
     * in order, writing the pack under outputDir (outputDir/data/.., outputDir/assets/..).
     * The mod's blocks and items must already be registered (the main entrypoint has run).
     */
    public static void run(DataGeneratorEntrypoint entrypoint, String modId, Path outputDir) throws IOException {
        Objects.requireNonNull(Items.AIR); // vanilla blocks and items registered before the providers read the registries
        FabricDataGenerator gen = new FabricDataGenerator(modId, outputDir, BuiltInRegistries.lookup());
        entrypoint.onInitializeDataGenerator(gen);
        for (Pack pack : gen.packs) for (DataProvider p : pack.providers) p.run();
    }

    public String getModId() { return output.getModId(); }

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    public final class Pack {
        private final List<DataProvider> providers = new ArrayList<>();

        public <T extends DataProvider> T addProvider(Factory<T> factory) {
            T p = factory.create(output);
            providers.add(p);
            return p;
        }

        public <T extends DataProvider> T addProvider(RegistryDependentFactory<T> factory) {
            T p = factory.create(output, registries);
            providers.add(p);
            return p;
        }

        public interface Factory<T extends DataProvider> {
            T create(FabricPackOutput output);
        }

        public interface RegistryDependentFactory<T extends DataProvider> {
            T create(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries);
        }
    }
}
