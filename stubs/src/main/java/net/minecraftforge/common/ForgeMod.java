// Stand-in for Forge's net.minecraftforge.common.ForgeMod, written for this project.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** Forge's own registry entries; the loader registers them on Forge's bus before the mods'. */
public class ForgeMod {
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(ResourceKey.m_135788_(new ResourceLocation("minecraft", "attribute")), "forge");
    /** Extra step height added to an entity's own (blocks). */
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION =
            ATTRIBUTES.register("step_height_addition", () -> new RangedAttribute("forge.stepHeight", 0.0, -512.0, 512.0));
}
