// Stand-in for Minecraft's net.minecraft.nbt.NbtUtils, written for this project.
package net.minecraft.nbt;

public class NbtUtils {
}
