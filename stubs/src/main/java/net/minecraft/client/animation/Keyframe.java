// Stand-in for Minecraft's net.minecraft.client.animation.Keyframe, written for this project.
package net.minecraft.client.animation;

public class Keyframe {
}
