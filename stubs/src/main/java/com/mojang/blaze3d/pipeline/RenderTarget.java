// Stand-in for Minecraft's com.mojang.blaze3d.pipeline.RenderTarget, written for this project.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
}
