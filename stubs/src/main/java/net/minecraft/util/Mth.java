// Stand-in for Minecraft's net.minecraft.util.Mth, written for this project.
package net.minecraft.util;

/** Small math helpers. */
public final class Mth {
    private Mth() {}
    /** sin */
    public static float m_14031_(float v) { return (float) Math.sin(v); }
    /** cos */
    public static float m_14089_(float v) { return (float) Math.cos(v); }
    /** sqrt */
    public static float m_14116_(float v) { return (float) Math.sqrt(v); }
    /** floor */
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    /** clamp(int) */
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    /** clamp(float) */
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    /** clamp(double) */
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    /** lerp(delta, start, end) */
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
    /** frac: the part after the decimal point */
    public static float m_14187_(float v) { return v - (float) Math.floor(v); }
    /** wrapDegrees: into [-180, 180) */
    public static float m_14177_(float v) { float w = v % 360.0F; if (w >= 180.0F) w -= 360.0F; if (w < -180.0F) w += 360.0F; return w; }
    /** rotLerp: angle lerp along the short way */
    public static float m_14189_(float delta, float start, float end) { return start + delta * m_14177_(end - start); }
}
