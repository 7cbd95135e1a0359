// Stand-in for Minecraft's net.minecraft.server.MinecraftServer, written for this project.
package net.minecraft.server;

public class MinecraftServer {
}
