// Stand-in for Minecraft's net.minecraft.nbt.Tag, written for this project.
package net.minecraft.nbt;

public interface Tag {
}
