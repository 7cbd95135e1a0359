// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType, written for this project.
package net.minecraft.world.level.levelgen.structure.placement;

public enum RandomSpreadType {
}
