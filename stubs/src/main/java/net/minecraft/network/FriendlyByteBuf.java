// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf, written for this project.
package net.minecraft.network;

public class FriendlyByteBuf {
}
