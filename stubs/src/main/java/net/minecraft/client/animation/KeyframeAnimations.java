// Stand-in for Minecraft's net.minecraft.client.animation.KeyframeAnimations, written for this project.
package net.minecraft.client.animation;

public class KeyframeAnimations {
}
