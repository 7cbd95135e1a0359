// Stand-in for Minecraft's net.minecraft.server.players.PlayerList, written for this project.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/** The players online, and their op levels (everyone is op 4 unless deopped, as in a cheat-enabled single-player world). */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> opLevels = new HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public MinecraftServer server() { return server; }
    /** getPlayers */
    public List<ServerPlayer> m_11314_() { return players; }
    /** getPlayer(uuid) */
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }
    /** broadcastAll(packet, dimension) */
    public void m_11270_(Packet<?> packet, ResourceKey<Level> dimension) {
        for (ServerPlayer p : players) if (p.m_9236_().m_46472_() == dimension) p.f_8906_.m_9829_(packet);
    }
    public void add(ServerPlayer player) { if (!players.contains(player)) players.add(player); }
    public void remove(ServerPlayer player) { players.remove(player); }
    /**
     * Minecraft keeps no such map in its player list; it reads levels from the ops list, and
     * non-ops on a dedicated server get 0.
     */
    public int opLevel(UUID id) { return opLevels.getOrDefault(id, 4); }
    public void setOpLevel(UUID id, int level) { opLevels.put(id, level); }
}
