// Stand-in for Minecraft's net.minecraft.world.InteractionResultHolder, written for this project.
package net.minecraft.world;

public class InteractionResultHolder {
}
