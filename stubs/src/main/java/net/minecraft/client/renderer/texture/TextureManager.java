// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager, written for this project.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
