// Stand-in for Minecraft's com.mojang.blaze3d.pipeline.MainTarget, written for this project.
package com.mojang.blaze3d.pipeline;

/** The window's frame buffer. */
public class MainTarget extends RenderTarget {
    public MainTarget(int width, int height) {
        super(true);
        m_83941_(width, height, false);
    }
}
