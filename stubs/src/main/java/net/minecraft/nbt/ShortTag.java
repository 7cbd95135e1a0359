// Stand-in for Minecraft's net.minecraft.nbt.ShortTag, written for this project.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short value;
    /**
     * Never cached; the game reuses tags for small values.
     */
    private ShortTag(short value) { this.value = value; }
    /** valueOf */
    public static ShortTag m_129258_(short value) { return new ShortTag(value); }
    @Override public Number m_8103_() { return value; }
    @Override public byte m_7060_() { return 2; }
    @Override public String toString() { return value + "s"; }
}
