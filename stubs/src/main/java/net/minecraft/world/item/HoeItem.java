// Stand-in for Minecraft's net.minecraft.world.item.HoeItem, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.item;

/** A tool of the hoe kind: the properties get the material's durability and attack modifiers. */
public class HoeItem extends Item {
    public HoeItem(ToolMaterial material, float attackDamage, float attackSpeed, Properties properties) {
        super(properties.hoe(material, attackDamage, attackSpeed));
    }
}
