// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.StructurePoolElementType, written for this project.
package net.minecraft.world.level.levelgen.structure.pools;

public interface StructurePoolElementType {
}
