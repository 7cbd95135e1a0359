// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl, written for this project.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection on the server side; the stand-in records a disconnect and its reason. */
public class ServerGamePacketListenerImpl {
    public ServerPlayer f_9743_; // player
    private Component disconnectReason;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.f_9743_ = player;
    }

    /** disconnect: closes the connection with the reason shown to the player */
    public void m_9942_(Component reason) {
        if (disconnectReason == null) disconnectReason = reason;
    }

    /** isAcceptingMessages: still connected */
    public boolean m_6198_() { return disconnectReason == null; }

    /** The reason given when the connection was closed, or null while connected (plain: for the host). */
    public Component disconnectReason() { return disconnectReason; }

    /** Packets sent to this player, oldest first (plain: the client side or the host reads them). */
    public final java.util.List<Packet<?>> sent = new java.util.ArrayList<>();

    /** send */
    public void m_9829_(Packet<?> packet) { if (m_6198_()) sent.add(packet); }

    /** teleport */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        f_9743_.m_7678_(x, y, z, yRot, xRot);
    }
}
