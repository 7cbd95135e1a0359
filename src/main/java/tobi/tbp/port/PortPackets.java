/*
 * Sends payloads over the shared PortNetwork channel, either to one given server player or from
 * the client to the server.
 */
package tobi.tbp.port;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public final class PortPackets {
    public static void sendToPlayer(ServerPlayer player, PortPayload payload) { PortNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), payload); }
    public static void sendToServer(PortPayload payload) { PortNetwork.CHANNEL.sendToServer(payload); }
}
