// Stand-in for Minecraft's net.minecraft.tags.FluidTags, written for this project.
package net.minecraft.tags;

public class FluidTags {
}
