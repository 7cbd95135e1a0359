// Stand-in for Forge's net.minecraftforge.network.NetworkEvent, written for this project.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
    }
}
