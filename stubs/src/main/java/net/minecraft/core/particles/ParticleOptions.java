// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions, written for this project.
package net.minecraft.core.particles;

/** A particle to spawn: its type plus any data. */
public interface ParticleOptions {
    /** getType */
    ParticleType<?> m_6012_();
}
