// Stand-in for Minecraft's net.minecraft.tags.BlockTags, written for this project.
package net.minecraft.tags;

public class BlockTags {
}
