// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack, written for this project.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
