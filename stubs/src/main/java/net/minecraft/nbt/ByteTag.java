// Stand-in for Minecraft's net.minecraft.nbt.ByteTag, written for this project.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte value;
    /**
     * valueOf makes a new tag on every call here, while the game hands out cached ByteTag
     * instances for each byte value.
     */
    private ByteTag(byte value) { this.value = value; }
    /** valueOf */
    public static ByteTag m_128266_(byte value) { return new ByteTag(value); }
    @Override public Number m_8103_() { return value; }
    @Override public byte m_7060_() { return 1; }
    @Override public String toString() { return value + "b"; }
}
