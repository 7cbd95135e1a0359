// Stand-in for Minecraft's net.minecraft.world.entity.AnimationState, written for this project.
package net.minecraft.world.entity;

public class AnimationState {
}
