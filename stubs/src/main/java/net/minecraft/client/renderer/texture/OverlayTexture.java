// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture, written for this project.
package net.minecraft.client.renderer.texture;

/** Packed coordinates into the hurt/white flash overlay. */
public class OverlayTexture {
    /** NO_OVERLAY: u 0, v 10 */
    public static final int f_118083_ = m_118093_(0, 10);

    /** pack */
    public static int m_118093_(int u, int v) { return u | v << 16; }
}
