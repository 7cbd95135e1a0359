// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid, written for this project.
package net.minecraft.world.level.material;

/** A fluid kind (empty, water, lava) and the one state the stand-in uses. */
public class Fluid {
    private final String name;
    private final FluidState state = new FluidState(this);

    public Fluid(String name) { this.name = name; }

    public FluidState defaultState() { return state; }
    public String name() { return name; }
    @Override public String toString() { return "minecraft:" + name; }
}
