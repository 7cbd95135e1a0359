// Stand-in for Minecraft's net.minecraft.Util, written for this project.
package net.minecraft;

public class Util {
}
