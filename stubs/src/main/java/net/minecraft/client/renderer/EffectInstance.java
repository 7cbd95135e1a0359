// Stand-in for Minecraft's net.minecraft.client.renderer.EffectInstance, written for this project.
package net.minecraft.client.renderer;

public class EffectInstance {
}
