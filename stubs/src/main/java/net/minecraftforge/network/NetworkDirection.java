// Stand-in for Forge's net.minecraftforge.network.NetworkDirection, written for this project.
package net.minecraftforge.network;

/** Which way a play message travels. */
public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT;
    /** True when the receiving side is the client. */
    public boolean toClient() { return this == PLAY_TO_CLIENT; }
}
