// Stand-in for Minecraft's net.minecraft.client.KeyMapping, written for this project.
package net.minecraft.client;

public class KeyMapping {
}
