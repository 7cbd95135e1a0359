// Stand-in for Minecraft's net.minecraft.client.renderer.PostChain, written for this project.
package net.minecraft.client.renderer;

public class PostChain {
}
