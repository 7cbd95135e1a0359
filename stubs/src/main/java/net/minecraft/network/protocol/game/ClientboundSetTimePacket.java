// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetTimePacket, written for this project.
package net.minecraft.network.protocol.game;

public class ClientboundSetTimePacket {
}
