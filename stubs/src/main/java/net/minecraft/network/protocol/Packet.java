// Stand-in for Minecraft's net.minecraft.network.protocol.Packet, written for this project.
package net.minecraft.network.protocol;

/** A game packet. In the stand-in both sides share one world, so a packet only records what it carries. */
public interface Packet<T> {
}
