// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.DoorHingeSide, written for this project.
package net.minecraft.world.level.block.state.properties;

public enum DoorHingeSide {
    LEFT, RIGHT;

    @Override public String toString() { return this == LEFT ? "left" : "right"; }
}
