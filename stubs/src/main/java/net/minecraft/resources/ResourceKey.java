// Stand-in for Minecraft's net.minecraft.resources.ResourceKey, written for this project.
package net.minecraft.resources;

public class ResourceKey {
}
