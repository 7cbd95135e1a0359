// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate, written for this project.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureTemplate {
}
