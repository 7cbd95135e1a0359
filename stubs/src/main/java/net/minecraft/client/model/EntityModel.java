// Stand-in for Minecraft's net.minecraft.client.model.EntityModel, written for this project.
package net.minecraft.client.model;

public class EntityModel {
}
