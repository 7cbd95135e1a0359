// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap, written for this project.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public static enum Types {
    }
}
