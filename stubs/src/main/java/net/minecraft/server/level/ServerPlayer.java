// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer, written for this project.
package net.minecraft.server.level;

public class ServerPlayer {
}
