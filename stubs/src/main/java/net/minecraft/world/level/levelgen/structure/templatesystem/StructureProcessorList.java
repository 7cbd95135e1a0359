// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList, written for this project.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureProcessorList {
}
