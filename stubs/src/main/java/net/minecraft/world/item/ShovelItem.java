// Stand-in for Minecraft's net.minecraft.world.item.ShovelItem, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.item;

/** A tool of the shovel kind: the properties get the material's durability and attack modifiers. */
public class ShovelItem extends Item {
    public ShovelItem(ToolMaterial material, float attackDamage, float attackSpeed, Properties properties) {
        super(properties.shovel(material, attackDamage, attackSpeed));
    }
}
