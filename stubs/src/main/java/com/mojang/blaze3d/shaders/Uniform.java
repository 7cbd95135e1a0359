// Stand-in for Minecraft's com.mojang.blaze3d.shaders.Uniform, written for this project.
package com.mojang.blaze3d.shaders;

import java.util.Arrays;

/** A named shader uniform holding its float values (the GLSL itself is not compiled). */
public class Uniform {
    private final String name;
    private final int count;
    private final float[] values;
    private int writes;

    public Uniform(String name, int count) {
        this.name = name;
        this.count = count;
        this.values = new float[count];
    }
    public int count() { return count; }
    /** set (one float) */
    public void m_5985_(float x) { values[0] = x; writes++; }
    /** set (all floats) */
    public void m_5941_(float[] v) { System.arraycopy(v, 0, values, 0, Math.min(v.length, count)); writes++; }
    public float[] values() { return values.clone(); }
    public int writes() { return writes; }
    @Override public String toString() { return name + Arrays.toString(values); }
}
