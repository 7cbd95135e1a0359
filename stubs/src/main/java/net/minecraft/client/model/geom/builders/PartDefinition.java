// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.PartDefinition, written for this project.
package net.minecraft.client.model.geom.builders;

public class PartDefinition {
}
