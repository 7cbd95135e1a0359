// Stand-in for Minecraft's net.minecraft.client.renderer.block.model.BakedQuad, written for this project.
package net.minecraft.client.renderer.block.model;

public class BakedQuad {
}
