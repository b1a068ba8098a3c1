// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * Health, attributes (every one in Attributes, with modifiers), equipment whose attribute modifiers apply while in
 * their slot, effects, and hurtServer with the invulnerable-time rule: while invulnerableTime > 10 a hit deals only
 * what exceeds the last damage; a full hit sets invulnerableTime to 20. No armour reduction. Dead (health 0) entities
 * are removed (KILLED) 20 ticks later.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, List<Applied>> appliedModifiers = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> appliedStacks = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    protected float lastHurt;
    public int hurtTime;
    public int deathTime;
    protected boolean dead;
    private DamageSource lastDamageSource;

    private record Applied(Attribute attribute, Identifier id) {}

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Every entity gets all of Attributes.ALL, so getAttribute never gives null here; real
        // entity types register only some attributes.
        for (Attribute a : Attributes.ALL) attributes.put(a, new AttributeInstance(a));
        health = getMaxHealth();
    }

    // ---- attributes and health ----
    public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }
    public double getAttributeValue(Attribute attribute) { return attributes.get(attribute).getValue(); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0.0F; }
    public DamageSource getLastDamageSource() { return lastDamageSource; }
    /**
     * Only Health is saved and read; real LivingEntity also stores active effects and attributes,
     * among other data.
     */
    @Override protected void addAdditionalSaveData(ValueOutput output) { output.putFloat("Health", health); }
    @Override protected void readAdditionalSaveData(ValueInput input) { setHealth(input.getFloatOr("Health", health)); }

    // ---- damage ----
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved() || isDeadOrDying() || isInvulnerableTo(level, source)) return false;
        if (amount < 0) amount = 0;
        // No exception for damage types tagged bypasses_cooldown, which real LivingEntity lets
        // through the invulnerable window.
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(level, source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(level, source, amount);
            hurtTime = 10;
        }
        lastDamageSource = source;
        if (isDeadOrDying()) die(source);
        return true;
    }

    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) { return false; }

    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        if (amount > 0) setHealth(getHealth() - amount);
    }

    /**
     * Only marks the entity dead; real die also drops loot, credits the killer and broadcasts the
     * death.
     */
    public void die(DamageSource source) { dead = true; }

    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0) return;
        hasImpulse = true;
        Vec3 v = getDeltaMovement();
        Vec3 push = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(v.x / 2.0 - push.x, onGround ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - push.z);
    }

    // ---- ticking ----
    @Override
    public void tick() {
        baseTick();
        refreshEquipmentModifiers();
        tickEffects();
        if (hurtTime > 0) hurtTime--;
        aiStep();
        if (isDeadOrDying() && !isRemoved() && ++deathTime >= 20) remove(RemovalReason.KILLED);
    }

    /** Server AI (serverAiStep), then the plain move by motion (travel) and the inside-block effects. */
    public void aiStep() {
        if (level() instanceof ServerLevel && !isDeadOrDying()) serverAiStep();
        travel();
        applyEffectsFromBlocks();
    }

    /**
     * Moves straight by the motion vector with no gravity, friction or block collision, unlike
     * real travel.
     */
    protected void travel() {
        if (!getDeltaMovement().equals(Vec3.ZERO)) setPos(position().add(getDeltaMovement()));
    }

    protected void serverAiStep() { }

    @Override
    public void remove(RemovalReason reason) { super.remove(reason); }

    // ---- equipment ----
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack == null ? ItemStack.EMPTY : stack);
        // Modifiers apply at once here; real setItemSlot leaves that to the next tick's equipment
        // check.
        refreshEquipmentModifiers();
    }

    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand.asEquipmentSlot()); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand.asEquipmentSlot(), stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public boolean isHolding(Item item) { return getMainHandItem().is(item) || getOffhandItem().is(item); }

    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        Equippable e = stack.get(DataComponents.EQUIPPABLE);
        return e != null ? e.slot() : EquipmentSlot.MAINHAND;
    }

    /** Re-applies the attribute modifiers of each slot whose stack changed (or became empty) since the last call. */
    public void refreshEquipmentModifiers() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = getItemBySlot(slot);
            if (now.isEmpty()) now = ItemStack.EMPTY;
            // Compares by reference, so a stack changed in place keeps its old modifiers; real
            // code compares stack contents.
            if (appliedStacks.get(slot) == now) continue;
            for (Applied a : appliedModifiers.getOrDefault(slot, List.of())) attributes.get(a.attribute()).removeModifier(a.id());
            List<Applied> list = new ArrayList<>();
            if (!now.isEmpty()) {
                ItemAttributeModifiers mods = now.getAttributeModifiers();
                for (ItemAttributeModifiers.Entry e : mods.modifiers()) {
                    if (!e.slot().test(slot)) continue;
                    AttributeInstance inst = attributes.get(e.attribute());
                    if (inst == null) continue;
                    inst.addTransientModifier(e.modifier());
                    list.add(new Applied(e.attribute(), e.modifier().id()));
                }
            }
            appliedModifiers.put(slot, list);
            appliedStacks.put(slot, now);
        }
    }

    // ---- effects ----
    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any existing effect and always succeeds; real addEffect checks canBeAffected,
        // merges with the current instance and applies the effect's attribute modifiers.
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public boolean removeEffect(Holder<MobEffect> effect) { return activeEffects.remove(effect) != null; }

    protected void tickEffects() { activeEffects.values().removeIf(e -> !e.tick()); }
}
