// Stand-in for Minecraft's net.minecraft.world.InteractionResult, written for this project.
package net.minecraft.world;

public enum InteractionResult {
}
