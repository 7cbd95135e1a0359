// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes, written for this project.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla particle types the mod spawns, registered under their game names. */
public final class ParticleTypes {
    private ParticleTypes() {}
    /** ASH (drifting motes around the player) */
    public static final SimpleParticleType f_123783_ = register("ash", new SimpleParticleType(false));
    /** BLOCK (block crumbs, e.g. glass at a window) */
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<>(false));
    /** FALLING_DUST (dust from the stone above) */
    public static final ParticleType<BlockParticleOption> f_123814_ = register("falling_dust", new ParticleType<>(false));

    private static <T extends ParticleType<?>> T register(String name, T type) {
        return Registry.m_122961_(BuiltInRegistries.f_257034_, new ResourceLocation("minecraft", name), type);
    }
}
