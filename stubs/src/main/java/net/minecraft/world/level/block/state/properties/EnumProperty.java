// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.EnumProperty, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import net.minecraft.util.StringRepresentable;

public final class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;
    /**
     * Unlike the game's, accepts an empty list or values sharing a name.
     */
    private EnumProperty(String name, Class<T> clazz, List<T> values) { super(name, clazz); this.values = List.copyOf(values); }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz) {
        return new EnumProperty<>(name, clazz, Arrays.asList(clazz.getEnumConstants()));
    }
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz, Predicate<T> filter) {
        List<T> l = new ArrayList<>();
        for (T t : clazz.getEnumConstants()) if (filter.test(t)) l.add(t);
        return new EnumProperty<>(name, clazz, l);
    }
    @SafeVarargs
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz, T... values) {
        return new EnumProperty<>(name, clazz, Arrays.asList(values));
    }
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz, List<T> values) {
        return new EnumProperty<>(name, clazz, values);
    }
    @Override public List<T> getPossibleValues() { return values; }
    @Override public String getName(T v) {
        // The game only allows StringRepresentable enums; others here use their lowercased
        // constant name.
        return v instanceof StringRepresentable s ? s.getSerializedName() : v.name().toLowerCase(Locale.ROOT);
    }
}
