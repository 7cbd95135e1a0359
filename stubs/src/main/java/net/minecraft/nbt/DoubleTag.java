// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag, written for this project.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double value;
    /**
     * valueOf makes a new tag on every call here, while the game returns one shared tag for 0.0.
     */
    private DoubleTag(double value) { this.value = value; }
    /** valueOf */
    public static DoubleTag m_128500_(double value) { return new DoubleTag(value); }
    @Override public Number m_8103_() { return value; }
    @Override public byte m_7060_() { return 6; }
    @Override public String toString() { return value + "d"; }
}
