// Stand-in for Forge's net.minecraftforge.network.PacketDistributor, written for this project.
package net.minecraftforge.network;

public class PacketDistributor {
}
