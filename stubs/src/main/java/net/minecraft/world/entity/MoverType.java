// Stand-in for Minecraft's net.minecraft.world.entity.MoverType, written for this project.
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PLAYER, PISTON
}
