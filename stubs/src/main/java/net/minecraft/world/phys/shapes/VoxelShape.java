// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape, written for this project.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/** A shape inside one block: empty or a list of boxes in block-local coordinates. */
public class VoxelShape {
    private final AABB[] boxes;

    VoxelShape(AABB... boxes) { this.boxes = boxes; }

    /** isEmpty */
    public boolean m_83281_() { return boxes.length == 0; }
    /** the shape's boxes moved to a block position */
    public java.util.List<AABB> boxesAt(int x, int y, int z) {
        java.util.List<AABB> out = new java.util.ArrayList<>();
        for (AABB b : boxes) out.add(b.m_82386_(x, y, z));
        return out;
    }
}
