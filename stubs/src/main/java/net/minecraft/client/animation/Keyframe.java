// Stand-in for Minecraft's net.minecraft.client.animation.Keyframe, written for this project.
package net.minecraft.client.animation;

import org.joml.Vector3f;

/** A target value at a time (seconds), reached with the given interpolation. */
public record Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolation interpolation) {
}
