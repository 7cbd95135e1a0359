// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings, written for this project.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/** How a template is placed: rotation, the box it may fill, whether liquids already there are kept. */
public class StructurePlaceSettings {
    private Rotation rotation = Rotation.NONE;
    private BoundingBox box;
    private boolean keepLiquids = true;

    /** setRotation */
    public StructurePlaceSettings m_74379_(Rotation rotation) { this.rotation = rotation; return this; }
    /** setBoundingBox */
    public StructurePlaceSettings m_74381_(BoundingBox box) { this.box = box; return this; }
    /** setKeepLiquids */
    public StructurePlaceSettings m_163782_(boolean keep) { this.keepLiquids = keep; return this; }
    public Rotation rotation() { return rotation; }
    public BoundingBox box() { return box; }
}
