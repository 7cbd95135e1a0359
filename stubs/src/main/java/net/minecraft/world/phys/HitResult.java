// Stand-in for Minecraft's net.minecraft.world.phys.HitResult, written for this project.
package net.minecraft.world.phys;

public class HitResult {
    public static enum Type {
    }
}
