// Stand-in for Minecraft's net.minecraft.nbt.ListTag, written for this project.
package net.minecraft.nbt;

public class ListTag {
}
