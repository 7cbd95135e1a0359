// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache, written for this project.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

/** The level's chunks, made on first use (every chunk inside the border counts as loaded). */
public class ServerChunkCache {
    private final ServerLevel level;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();

    public ServerChunkCache(ServerLevel level) { this.level = level; }

    /** getChunkNow: null outside the border */
    public LevelChunk m_7131_(int x, int z) {
        if (!level.m_6857_().m_61937_(new BlockPos(x << 4, 0, z << 4))) return null;
        return chunks.computeIfAbsent(ChunkPos.m_45589_(x, z), k -> new LevelChunk(level, new ChunkPos(x, z)));
    }
}
