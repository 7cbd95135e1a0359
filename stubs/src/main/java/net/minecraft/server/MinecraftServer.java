// Stand-in for Minecraft's net.minecraft.server.MinecraftServer, written for this project.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

/** The integrated server: its levels, players, tick count and commands. The host drives {@link #tick()}. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList players = new PlayerList(this);
    private RegistryAccess registries;
    private Commands commands;
    private int tickCount;

    public MinecraftServer() {
        levels.put(Level.f_46428_, new ServerLevel(this, new Level.World(Level.f_46428_)));
    }

    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    /** getPlayerList */
    public PlayerList m_6846_() { return players; }
    /** getTickCount */
    public int m_129921_() { return tickCount; }
    /** getCommands */
    public Commands m_129892_() { return commands; }
    public void setCommands(Commands commands) { this.commands = commands; }
    public void setRegistryAccess(RegistryAccess registries) {
        this.registries = registries;
        for (ServerLevel l : levels.values()) l.setRegistryAccess(registries);
    }

    /** One server tick: the tick count and every level advance. */
    public void tick() {
        tickCount++;
        for (ServerLevel l : levels.values()) l.tick();
    }
    /** Saves every level's data (as the game does on save and stop). */
    public void saveAll() { for (ServerLevel l : levels.values()) l.m_8895_().m_78151_(); }
}
