// Stand-in for Minecraft's net.minecraft.client.Minecraft, written for this project.
package net.minecraft.client;

public class Minecraft {
}
