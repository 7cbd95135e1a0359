// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel, written for this project.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
