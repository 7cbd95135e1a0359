// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState, written for this project.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * In this stub, is(tag) matches the fluid's minecraft-namespaced name, not Minecraft's loaded tag
 * data.
 */
public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) { this.fluid = fluid; }

    public Fluid getType() { return fluid; }
    /** isEmpty */
    public boolean m_76178_() { return fluid == Fluids.EMPTY; }
    /** is(tag) */
    public boolean m_205070_(TagKey<Fluid> tag) { return tag.contains(new ResourceLocation("minecraft", fluid.name())); }
    @Override public String toString() { return "FluidState{" + fluid + "}"; }
}
