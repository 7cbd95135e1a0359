// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureType, written for this project.
package net.minecraft.world.level.levelgen.structure;

public interface StructureType {
}
