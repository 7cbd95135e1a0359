// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateDefinition, written for this project.
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** A block's properties and all its states. */
public class StateDefinition {
    private final Block owner;
    private final List<Property<?>> properties;
    private final List<BlockState> states;

    public StateDefinition(Block owner, List<Property<?>> properties, List<BlockState> states) { this.owner = owner; this.properties = properties; this.states = states; }

    /** getProperty(name), null when the block has none by that name */
    public Property<?> m_61081_(String name) {
        for (Property<?> p : properties) if (p.m_61708_().equals(name)) return p;
        return null;
    }
    public Block owner() { return owner; }
}
