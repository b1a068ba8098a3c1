// Stand-in for Minecraft's net.minecraft.world.inventory.AnvilMenu, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Two inputs and a result. createResult: a same-item right input repairs (cost 2), a new name costs 1 (a blank name
 * removes the custom name); onlyRenaming when the name was the only cost. Costs of 40 or more are too expensive
 * (a rename alone is capped at 39) unless the player has instabuild. Taking the result costs the levels.
 */
public class AnvilMenu {
    private final Player player;
    private final ItemStack[] inputs = {ItemStack.EMPTY, ItemStack.EMPTY};
    private ItemStack result = ItemStack.EMPTY;
    private boolean onlyRenaming;
    private final DataSlot cost = DataSlot.standalone();
    private String itemName;

    public AnvilMenu(Player player) {
        this.player = player;
    }

    public void setItem(int slot, ItemStack stack) {
        inputs[slot] = stack;
        createResult();
    }

    public boolean setItemName(String name) {
        itemName = name;
        createResult();
        return true;
    }

    public void createResult() {
        ItemStack left = inputs[0];
        onlyRenaming = false;
        cost.set(1);
        if (left.isEmpty()) {
            result = ItemStack.EMPTY;
            cost.set(0);
            return;
        }
        ItemStack out = left.copy();
        ItemStack right = inputs[1];
        int total = 0, rename = 0;
        if (!right.isEmpty()) {
            if (!out.isDamageableItem() || !right.is(out.getItem())) {
                result = ItemStack.EMPTY;
                cost.set(0);
                return;
            }
            int left1 = out.getMaxDamage() - out.getDamageValue(), left2 = right.getMaxDamage() - right.getDamageValue();
            int repaired = left1 + left2 + out.getMaxDamage() * 12 / 100;
            out.setDamageValue(Math.max(0, out.getMaxDamage() - repaired));
            total += 2;
        }
        Component current = left.get(DataComponents.CUSTOM_NAME);
        if (itemName == null || itemName.isBlank()) {
            if (current != null) {
                rename = 1;
                out.remove(DataComponents.CUSTOM_NAME);
            }
        } else if (current == null || !itemName.equals(current.getString())) {
            rename = 1;
            out.set(DataComponents.CUSTOM_NAME, Component.literal(itemName));
        }
        total += rename;
        onlyRenaming = rename > 0 && rename == total;
        cost.set(total);
        if (total <= 0) out = ItemStack.EMPTY;
        if (onlyRenaming && cost.get() >= 40) cost.set(39);
        if (cost.get() >= 40 && !player.getAbilities().instabuild) out = ItemStack.EMPTY;
        result = out;
    }

    public int getCost() { return cost.get(); }
    public ItemStack getResult() { return result; }
    public boolean isOnlyRenaming() { return onlyRenaming; }

    public boolean mayPickup(Player player) {
        return !result.isEmpty() && (player.getAbilities().instabuild || player.experienceLevel >= cost.get()) && cost.get() > 0;
    }

    /** Takes the result (empty if it may not be picked up): levels are paid, the inputs used up. */
    public ItemStack takeResult() {
        if (!mayPickup(player)) return ItemStack.EMPTY;
        ItemStack out = result;
        if (!player.getAbilities().instabuild) player.giveExperienceLevels(-cost.get());
        inputs[0] = ItemStack.EMPTY;
        inputs[1] = ItemStack.EMPTY;
        result = ItemStack.EMPTY;
        cost.set(0);
        return out;
    }
}
