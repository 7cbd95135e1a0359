// Stand-in for Minecraft's net.minecraft.core.Vec3i, written for this project.
package net.minecraft.core;

public class Vec3i {
}
