// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem, written for this project.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

/** The render state switches the mod flips; kept as plain state (no GL context). */
public final class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static boolean blend, depthTest = true, depthMask = true;
    private static final Matrix4f textureMatrix = new Matrix4f();
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];

    private RenderSystem() {}

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red; shaderColor[1] = green; shaderColor[2] = blue; shaderColor[3] = alpha;
    }
    public static void disableBlend() { blend = false; }
    public static boolean blend() { return blend; }
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static boolean depthTest() { return depthTest; }
    public static void depthMask(boolean enabled) { depthMask = enabled; }
    public static void resetTextureMatrix() { textureMatrix.identity(); }
    /** setShaderTexture: the texture bound to a sampler slot (0..11) */
    public static void setShaderTexture(int slot, ResourceLocation texture) {
        if (slot >= 0 && slot < shaderTextures.length) shaderTextures[slot] = texture;
    }
}
