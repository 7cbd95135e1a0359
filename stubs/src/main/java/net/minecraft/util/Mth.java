// Stand-in for Minecraft's net.minecraft.util.Mth, written for this project.
package net.minecraft.util;

public class Mth {
}
