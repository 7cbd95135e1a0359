// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes, written for this project.
package net.minecraft.core.particles;

public class ParticleTypes {
}
