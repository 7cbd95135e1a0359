// Stand-in for Minecraft's net.minecraft.core.Direction, written for this project.
package net.minecraft.core;

public enum Direction {
    ;
    public enum Axis {
    }
    public enum Plane {
    }
}
