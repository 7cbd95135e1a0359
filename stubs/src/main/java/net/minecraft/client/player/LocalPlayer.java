// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer, written for this project.
package net.minecraft.client.player;

public class LocalPlayer {
}
