// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes, written for this project.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
}
