// Stand-in for Minecraft's net.minecraft.client.player.RemotePlayer, written for this project.
package net.minecraft.client.player;

public class RemotePlayer {
}
