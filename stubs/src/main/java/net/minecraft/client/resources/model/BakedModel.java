// Stand-in for Minecraft's net.minecraft.client.resources.model.BakedModel, written for this project.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
