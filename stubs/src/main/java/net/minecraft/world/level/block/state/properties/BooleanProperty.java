// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BooleanProperty, written for this project.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class BooleanProperty extends Property<Boolean> {
    protected BooleanProperty(String name) { super(name, List.of(true, false)); }

    public static BooleanProperty create(String name) { return new BooleanProperty(name); }

    @Override public String m_6940_(Boolean value) { return value.toString(); }
}
