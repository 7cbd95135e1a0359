// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.EnumProperty, written for this project.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty(String name, List<T> values) { super(name, values); }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type) { return new EnumProperty<>(name, List.of(type.getEnumConstants())); }
    public static <T extends Enum<T>> EnumProperty<T> create(String name, List<T> values) { return new EnumProperty<>(name, values); }

    /**
     * Names come from toString in lower case, not from getSerializedName as in Minecraft.
     */
    @Override public String m_6940_(T value) { return value.toString().toLowerCase(Locale.ROOT); }
}
