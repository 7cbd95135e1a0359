// Stand-in for Minecraft's com.mojang.blaze3d.pipeline.RenderTarget, written for this project.
package com.mojang.blaze3d.pipeline;

/** A frame buffer's size and state; nothing is drawn into it (no GL context in the stand-in). */
public abstract class RenderTarget {
    /** width */
    public int f_83915_;
    /** height */
    public int f_83916_;
    /** viewWidth */
    public int f_83917_;
    /** viewHeight */
    public int f_83918_;
    /** useDepth */
    public final boolean f_83919_;
    /** filterMode (GL_NEAREST 9728 or GL_LINEAR 9729) */
    public int f_83923_ = 9728;
    private int writes;

    protected RenderTarget(boolean useDepth) { this.f_83919_ = useDepth; }

    /** resize */
    public void m_83941_(int width, int height, boolean onOsx) {
        f_83915_ = f_83917_ = width;
        f_83916_ = f_83918_ = height;
    }
    /** setFilterMode */
    public void m_83936_(int mode) { f_83923_ = mode; }
    /** bindWrite */
    public void m_83947_(boolean setViewport) { writes++; }
    /** destroyBuffers */
    public void m_83930_() { }
    /** How often this target was bound for writing. */
    public int writes() { return writes; }
}
