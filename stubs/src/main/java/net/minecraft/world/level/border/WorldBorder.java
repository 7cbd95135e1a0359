// Stand-in for Minecraft's net.minecraft.world.level.border.WorldBorder, written for this project.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/** A square border around a center; blocks inside it are within bounds. */
public class WorldBorder {
    private double centerX, centerZ, size = 59_999_968;

    /** isWithinBounds */
    public boolean m_61937_(BlockPos pos) {
        double half = size / 2;
        return pos.m_123341_() + 1 > centerX - half && pos.m_123341_() < centerX + half
                && pos.m_123343_() + 1 > centerZ - half && pos.m_123343_() < centerZ + half;
    }
    public boolean isWithinBounds(double x, double z) {
        double half = size / 2;
        return x >= centerX - half && x < centerX + half && z >= centerZ - half && z < centerZ + half;
    }
    public void setSize(double size) { this.size = size; }
    public double getSize() { return size; }
}
