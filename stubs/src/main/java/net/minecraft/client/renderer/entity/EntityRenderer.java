// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer, written for this project.
package net.minecraft.client.renderer.entity;

public class EntityRenderer {
}
