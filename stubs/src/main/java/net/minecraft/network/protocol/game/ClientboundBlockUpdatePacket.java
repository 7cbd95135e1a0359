// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket, written for this project.
package net.minecraft.network.protocol.game;

public class ClientboundBlockUpdatePacket {
}
