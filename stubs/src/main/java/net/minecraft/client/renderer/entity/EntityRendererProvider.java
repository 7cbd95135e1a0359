// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider, written for this project.
package net.minecraft.client.renderer.entity;

public interface EntityRendererProvider {
    public class Context {
    }
}
