package com.talvano.beyondvanilla.powerenchants;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Strike: when a Mace with this enchantment hits a target, a lightning bolt fires
 * at the target's position in addition to the normal damage.
 */
public class StrikePowerEnchant extends PowerEnchantment {

    @Override public String  id()          { return "strike"; }
    @Override public Component displayName() {
        return Component.literal("Strike").withStyle(s -> s.withColor(0x4FA8FF));
    }

    @Override
    public boolean isApplicableTo(ItemStack stack) {
        return stack.is(Items.MACE);
    }

    @Override
    public void onAttack(ServerLevel world, ItemStack stack, LivingEntity attacker, LivingEntity target) {
        // Guards independently of isApplicableTo, so any non-Mace stack does nothing here.
        if (!stack.is(Items.MACE)) return;

        // Summon a cosmetic-only lightning bolt at the target
        LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(world, EntitySpawnReason.TRIGGERED);
        // create may return null. The method then ends before the bonus damage, so that hit gets
        // neither bolt nor extra damage.
        if (bolt == null) return;
        bolt.setPos(target.getX(), target.getY(), target.getZ());
        bolt.setVisualOnly(true); // no fire, no block damage
        // Only player attackers are recorded as the bolt's cause; other attackers leave it unset.
        if (attacker instanceof ServerPlayer sp) bolt.setCause(sp);
        world.addFreshEntity(bolt);

        // Bonus damage on top of the normal hit.
        // Clear invulnerableTime so our hurt() call isn't blocked by an earlier hit.
        target.invulnerableTime = 0;
        // 5 points of lightning damage
        target.hurt(world.damageSources().lightningBolt(), 5.0f);
        // This runs before the attack itself; clear it again so the weapon's own hit still lands.
        target.invulnerableTime = 0;
    }
}
