// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList, written for this project.
package net.minecraft.world.level.levelgen.structure.templatesystem;

/** A named list of block processors (the stand-in places no blocks, so only the name is kept). */
public class StructureProcessorList {
    private final String name;

    public StructureProcessorList(String name) { this.name = name; }
    public String name() { return name; }
    @Override public String toString() { return name; }
}
