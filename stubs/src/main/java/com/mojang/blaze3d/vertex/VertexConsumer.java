// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer, written for this project.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
