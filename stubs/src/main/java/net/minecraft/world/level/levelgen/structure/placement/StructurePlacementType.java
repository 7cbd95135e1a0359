// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType, written for this project.
package net.minecraft.world.level.levelgen.structure.placement;

public interface StructurePlacementType {
}
