// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BedPart, written for this project.
package net.minecraft.world.level.block.state.properties;

public enum BedPart {
}
