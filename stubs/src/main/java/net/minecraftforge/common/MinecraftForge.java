// Stand-in for Forge's net.minecraftforge.common.MinecraftForge, written for this project.
package net.minecraftforge.common;

public class MinecraftForge {
}
