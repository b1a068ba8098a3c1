// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DamageResistant;
import net.minecraft.world.level.Level;

/** A dropped stack; any damage destroys it unless the stack's DamageResistant covers the damage type. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityTypes.ITEM, level);
        setPos(x, y, z);
        setItem(stack);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        DamageResistant resistant = item.get(DataComponents.DAMAGE_RESISTANT);
        if (isRemoved() || resistant != null && resistant.isResistantTo(source)) return false;
        discard();
        return true;
    }
}
