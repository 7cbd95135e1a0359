/*
 * Opens the corrupted journal screen on the client, built from the entries value of a received
 * JournalPayload.
 */
package tobi.tbp.client;

import net.minecraft.client.Minecraft;

import tobi.tbp.network.JournalPayload;

public final class ClientPayloads {
    private ClientPayloads() {}

    public static void journal(JournalPayload packet) {
        Minecraft.m_91087_().m_91152_(new CorruptedJournalScreen(packet.entries()));
    }
}
