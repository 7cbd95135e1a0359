// Stand-in for Minecraft's net.minecraft.tags.FluidTags, written for this project.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

/**
 * Water's members are fixed here, not loaded from data.
 */
public final class FluidTags {
    private FluidTags() {}
    /** WATER */
    public static final TagKey<Fluid> f_13131_ = TagKey.m_203882_(ResourceKey.<Fluid>m_135788_(new ResourceLocation("minecraft", "fluid")), new ResourceLocation("minecraft", "water")).add("water", "flowing_water");
}
