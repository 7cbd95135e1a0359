// Stand-in for Minecraft's net.minecraft.nbt.IntTag, written for this project.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int value;
    private IntTag(int value) { this.value = value; }
    /** valueOf */
    public static IntTag m_128679_(int value) { return new IntTag(value); }
    @Override public Number m_8103_() { return value; }
    @Override public byte m_7060_() { return 3; }
    @Override public String toString() { return value + ""; }
}
