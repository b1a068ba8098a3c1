// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import net.minecraft.resources.Identifier;

/** Base value plus modifiers by id: value = (base + adds) * (1 + sum of base multipliers) * each (1 + total multiplier), clamped. */
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<Identifier> permanent = new HashSet<>();

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    public Attribute getAttribute() { return attribute; }
    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double v) { baseValue = v; }

    /**
     * Real Minecraft throws IllegalArgumentException when the id is already applied; here a
     * duplicate id silently replaces the old modifier, and addPermanentModifier does the same.
     */
    public void addTransientModifier(AttributeModifier m) { modifiers.put(m.id(), m); }

    public void addOrUpdateTransientModifier(AttributeModifier m) { modifiers.put(m.id(), m); }

    public void addPermanentModifier(AttributeModifier m) {
        modifiers.put(m.id(), m);
        permanent.add(m.id());
    }

    public boolean removeModifier(Identifier id) {
        permanent.remove(id);
        return modifiers.remove(id) != null;
    }

    public void removeModifier(AttributeModifier m) { removeModifier(m.id()); }

    public AttributeModifier getModifier(Identifier id) { return modifiers.get(id); }
    public boolean hasModifier(Identifier id) { return modifiers.containsKey(id); }
    public Collection<AttributeModifier> getModifiers() { return new ArrayList<>(modifiers.values()); }

    public double getValue() {
        double d = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) d += m.amount();
        double e = d;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) e += d * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) e *= 1.0 + m.amount();
        return attribute.sanitizeValue(e);
    }
}
