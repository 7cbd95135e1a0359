// Stand-in for Minecraft's com.mojang.blaze3d.shaders.FogShape, written for this project.
package com.mojang.blaze3d.shaders;

public enum FogShape {
    SPHERE,
    CYLINDER
}
