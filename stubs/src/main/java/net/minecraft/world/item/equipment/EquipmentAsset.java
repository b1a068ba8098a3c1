// Stand-in for Minecraft's net.minecraft.world.item.equipment.EquipmentAsset, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.item.equipment;

/** Marker for the key of an equipment model (assets/NS/equipment/NAME.json). */
public interface EquipmentAsset { }
