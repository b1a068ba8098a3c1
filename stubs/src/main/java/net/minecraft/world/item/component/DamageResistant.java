// Stand-in for Minecraft's net.minecraft.world.item.component.DamageResistant, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.item.component;

import net.minecraft.core.HolderSet;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;

/** The damage types (a tag's members) an item entity of this stack ignores. */
public record DamageResistant(HolderSet<DamageType> types) {
    public boolean isResistantTo(DamageSource source) { return types.contains(source.typeHolder()); }
}
