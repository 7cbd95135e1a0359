// Stand-in for Minecraft's net.minecraft.world.entity.SpawnPlacements, written for this project.
package net.minecraft.world.entity;

public class SpawnPlacements {
    public static enum Type {
    }
}
