// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGeneratorStructureState, written for this project.
package net.minecraft.world.level.chunk;

public class ChunkGeneratorStructureState {
}
