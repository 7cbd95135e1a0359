// Stand-in for Minecraft's net.minecraft.world.level.ClipContext, written for this project.
package net.minecraft.world.level;

public class ClipContext {
    public static enum Block {
    }
    public static enum Fluid {
    }
}
