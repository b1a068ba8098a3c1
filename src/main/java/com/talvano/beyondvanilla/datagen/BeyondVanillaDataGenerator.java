/*
 * Data generation entry point that creates one pack and registers the seven asset and data
 * providers into it. Fabric builds each provider from the pack output and, where a constructor
 * needs one, the registry lookup future.
 */
package com.talvano.beyondvanilla.datagen;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class BeyondVanillaDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        FabricDataGenerator.Pack pack = fabricDataGenerator.createPack();
        pack.addProvider(AutoVariantRecipeProvider::new);
        pack.addProvider(AutoVariantModelProvider::new);
        pack.addProvider(AutoVariantBlockStateProvider::new);
        pack.addProvider(AutoVariantItemModelProvider::new);
        pack.addProvider(AutoVariantLanguageProvider::new);
        pack.addProvider(AutoVariantTagProvider::new);
        pack.addProvider(AutoVariantLootTableProvider::new);
    }
}
