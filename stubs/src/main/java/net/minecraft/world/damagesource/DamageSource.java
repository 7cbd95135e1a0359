// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource, written for this project.
package net.minecraft.world.damagesource;

public class DamageSource {
}
