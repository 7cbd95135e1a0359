// Stand-in for Minecraft's net.minecraft.nbt.FloatTag, written for this project.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float value;
    /**
     * valueOf makes a new tag on every call here, while the game returns one shared tag for 0.0F.
     */
    private FloatTag(float value) { this.value = value; }
    /** valueOf */
    public static FloatTag m_128566_(float value) { return new FloatTag(value); }
    @Override public Number m_8103_() { return value; }
    @Override public byte m_7060_() { return 5; }
    @Override public String toString() { return value + "f"; }
}
