// Stand-in for Minecraft's net.minecraft.world.phys.AABB, written for this project.
package net.minecraft.world.phys;

public class AABB {
}
