// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) { this.name = name; this.clazz = clazz; }

    public String getName() { return name; }
    public Class<T> getValueClass() { return clazz; }
    public abstract List<T> getPossibleValues();
    public abstract String getName(T value);
    public Optional<T> getValue(String s) {
        for (T v : getPossibleValues()) if (getName(v).equals(s)) return Optional.of(v);
        return Optional.empty();
    }
    @SuppressWarnings("unchecked")
    public String getNameUnchecked(Comparable<?> value) { return getName((T) value); }

    @Override public boolean equals(Object o) {
        return o instanceof Property<?> p && p.getClass() == getClass() && name.equals(p.name) && getPossibleValues().equals(p.getPossibleValues());
    }
    @Override public int hashCode() { return 31 * name.hashCode() + getPossibleValues().hashCode(); }
    /**
     * Gives the name followed by the value list, such as power[0, 1, ..., 15], unlike the game's
     * labelled toStringHelper form.
     */
    @Override public String toString() { return name + getPossibleValues(); }
}
