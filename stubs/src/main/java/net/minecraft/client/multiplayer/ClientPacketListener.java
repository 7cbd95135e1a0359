// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener, written for this project.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;

/** The client's end of the connection to the (integrated) server; present while the player is in a world. */
public class ClientPacketListener {
    private final Minecraft minecraft;

    public ClientPacketListener(Minecraft minecraft) { this.minecraft = minecraft; }

    public Minecraft minecraft() { return minecraft; }
}
