// Stand-in for Minecraft's net.minecraft.client.renderer.PostPass, written for this project.
package net.minecraft.client.renderer;

public class PostPass {
}
