// Stand-in for Minecraft's net.minecraft.client.renderer.LevelRenderer, written for this project.
package net.minecraft.client.renderer;

public class LevelRenderer {
}
