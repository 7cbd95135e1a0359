// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource, written for this project.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    public class BufferSource {
    }
}
