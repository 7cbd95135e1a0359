// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType, written for this project.
package net.minecraft.client.renderer;

public class RenderType {
}
