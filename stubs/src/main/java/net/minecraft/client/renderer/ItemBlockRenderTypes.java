// Stand-in for Minecraft's net.minecraft.client.renderer.ItemBlockRenderTypes, written for this project.
package net.minecraft.client.renderer;

public class ItemBlockRenderTypes {
}
