// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManagerReloadListener, written for this project.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener {
}
