// Stand-in for Minecraft's net.minecraft.client.model.geom.PartPose, written for this project.
package net.minecraft.client.model.geom;

public class PartPose {
}
