// Stand-in for Minecraft's net.minecraft.client.model.HierarchicalModel, written for this project.
package net.minecraft.client.model;

public class HierarchicalModel {
}
