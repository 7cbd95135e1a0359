// Stand-in for Minecraft's net.minecraft.nbt.Tag, written for this project.
package net.minecraft.nbt;

/** An NBT value. Type ids: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte[], 8 string, 9 list, 10 compound, 11 int[], 12 long[]. */
public interface Tag {
    /** getId: the type id */
    byte m_7060_();
    /** copy: a deep copy */
    Tag m_6426_();
    /** getAsString: the plain value as text */
    default String m_7916_() { return toString(); }
}
