// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool, written for this project.
package net.minecraft.world.level.levelgen.structure.pools;

public class StructureTemplatePool {
    public static enum Projection {
    }
}
