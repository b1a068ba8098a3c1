// Stand-in for Fabric API's net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint, written for this mod from its callers; not Fabric's code.
package net.fabricmc.fabric.api.datagen.v1;

public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator generator);
}
