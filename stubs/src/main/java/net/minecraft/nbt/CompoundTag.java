// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag, written for this project.
package net.minecraft.nbt;

public class CompoundTag {
}
