// Stand-in for Minecraft's net.minecraft.core.particles.BlockParticleOption, written for this project.
package net.minecraft.core.particles;

public class BlockParticleOption {
}
