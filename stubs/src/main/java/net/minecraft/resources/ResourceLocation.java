// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation, written for this project.
package net.minecraft.resources;

public class ResourceLocation {
}
