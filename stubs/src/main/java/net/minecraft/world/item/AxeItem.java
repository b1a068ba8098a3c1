// Stand-in for Minecraft's net.minecraft.world.item.AxeItem, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.item;

/** A tool of the axe kind: the properties get the material's durability and attack modifiers. */
public class AxeItem extends Item {
    public AxeItem(ToolMaterial material, float attackDamage, float attackSpeed, Properties properties) {
        super(properties.axe(material, attackDamage, attackSpeed));
    }
}
