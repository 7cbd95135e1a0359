// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate, written for this project.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.Vec3i;

/** A saved structure template; the stand-in keeps its size (blocks are not placed). */
public class StructureTemplate {
    private Vec3i size = Vec3i.f_123288_;

    public StructureTemplate() {}
    public StructureTemplate(Vec3i size) { this.size = size; }

    /** getSize */
    public Vec3i m_163801_() { return size; }
    public void setSize(Vec3i size) { this.size = size; }
}
