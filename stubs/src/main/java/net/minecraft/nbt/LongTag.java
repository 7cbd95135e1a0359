// Stand-in for Minecraft's net.minecraft.nbt.LongTag, written for this project.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long value;
    /**
     * Never cached; the game reuses tags for small values.
     */
    private LongTag(long value) { this.value = value; }
    /** valueOf */
    public static LongTag m_128882_(long value) { return new LongTag(value); }
    @Override public Number m_8103_() { return value; }
    @Override public byte m_7060_() { return 4; }
    @Override public String toString() { return value + "L"; }
}
