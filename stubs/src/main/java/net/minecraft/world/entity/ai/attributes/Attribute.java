// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue, min, max;

    public Attribute(String descriptionId, double defaultValue, double min, double max) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public String getDescriptionId() { return descriptionId; }
    public double getDefaultValue() { return defaultValue; }
    /**
     * Clamping belongs to real RangedAttribute; the real base Attribute returns values unchanged.
     */
    public double sanitizeValue(double v) { return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v)); }

    @Override
    public String toString() { return descriptionId; }
}
