// Stand-in for Fabric Loader's net.fabricmc.api.ClientModInitializer, written for this mod from its callers; not Fabric's code.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
