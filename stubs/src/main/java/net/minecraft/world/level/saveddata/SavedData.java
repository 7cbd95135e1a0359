// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData, written for this project.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** Data a level keeps under a name; written out by the level's data storage when dirty. */
public abstract class SavedData {
    private boolean dirty;

    /** save */
    public abstract CompoundTag m_7176_(CompoundTag tag);
    /** setDirty */
    public void m_77762_() { dirty = true; }
    /** setDirty(flag) */
    public void m_77760_(boolean dirty) { this.dirty = dirty; }
    /** isDirty */
    public boolean m_77764_() { return dirty; }
}
