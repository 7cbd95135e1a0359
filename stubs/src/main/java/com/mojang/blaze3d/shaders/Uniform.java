// Stand-in for Minecraft's com.mojang.blaze3d.shaders.Uniform, written for this project.
package com.mojang.blaze3d.shaders;

public class Uniform {
}
