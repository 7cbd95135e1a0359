// Stand-in for Forge's net.minecraftforge.network.NetworkDirection, written for this project.
package net.minecraftforge.network;

public enum NetworkDirection {
}
