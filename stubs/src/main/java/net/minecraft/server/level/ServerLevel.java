// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel, written for this project.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** The server's view of a world: time advances here, saved data and structure starts live here. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ServerChunkCache chunks = new ServerChunkCache(this);
    private final DimensionDataStorage data = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, Level.World world) {
        super(world, false);
        this.server = server;
    }

    /** getServer */
    public MinecraftServer m_7654_() { return server; }
    /** getChunkSource */
    public ServerChunkCache m_7726_() { return chunks; }
    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return data; }
    /** getLevel */
    @Override public ServerLevel m_6018_() { return this; }
    /** setDayTime */
    public void m_8615_(long time) { world.dayTime = time; }
    public void setGameTime(long time) { world.gameTime = time; }
    /** players */
    @Override public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** playSound: recorded, then played by the client of every connected player but the excluded one (the sound packet) */
    @Override public void m_5594_(Player except, BlockPos pos, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch) {
        super.m_5594_(except, pos, sound, source, volume, pitch);
        for (ServerPlayer p : m_6907_()) {
            if (p == except || !net.minecraftforge.network.NetworkRegistry.link.clientConnected(p)) continue;
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
            if (mc.f_91073_ != null && mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(p.m_20148_()))
                mc.f_91073_.m_7785_(pos.m_123341_() + .5, pos.m_123342_() + .5, pos.m_123343_() + .5, sound, source, volume, pitch, false);
        }
    }

    /**
     * Generates a structure at the chunk holding pos (as /place structure does) and records its start in
     * that chunk and a reference in every chunk its box touches. Empty when the structure finds no place.
     */
    public Optional<StructureStart> placeStructure(Structure structure, BlockPos pos, long seed, Function<ResourceLocation, StructureTemplate> templates) {
        ChunkPos chunk = new ChunkPos(pos);
        StructureStart start = structure.m_226596_(new Structure.GenerationContext(m_9598_(), this, seed, chunk, templates));
        if (!start.m_73603_()) return Optional.empty();
        LevelChunk origin = chunks.m_7131_(chunk.f_45578_, chunk.f_45579_);
        if (origin == null) return Optional.empty();
        origin.m_213792_(structure, start);
        var box = start.m_73601_();
        for (int cx = box.m_162395_() >> 4; cx <= box.m_162399_() >> 4; cx++)
            for (int cz = box.m_162398_() >> 4; cz <= box.m_162401_() >> 4; cz++) {
                LevelChunk c = chunks.m_7131_(cx, cz);
                if (c != null) c.m_213843_(structure, chunk.m_45588_());
            }
        record("structure " + structure.getClass().getSimpleName() + " " + box);
        return Optional.of(start);
    }

    /** One tick: game time, day time (when the daylight rule is on) and every entity but the players, which their connections tick. */
    public void tick() {
        world.gameTime++;
        if (m_46469_().m_46207_(GameRules.f_46140_)) world.dayTime++;
        for (Entity e : List.copyOf(entities())) if (!(e instanceof Player) && entities().contains(e) && !e.m_213877_()) e.m_8119_();
        entities().removeIf(e -> !(e instanceof Player) && e.m_213877_()); // discarded entities leave the level
        // Everyone asleep long enough: the night is skipped and the sleepers wake up.
        List<ServerPlayer> players = m_6907_();
        if (!players.isEmpty() && players.stream().allMatch(p -> p.m_5803_() && p.m_36318_() >= 100)) {
            if (m_46469_().m_46207_(GameRules.f_46140_)) world.dayTime += 24000L - Math.floorMod(world.dayTime, 24000L);
            for (ServerPlayer p : players) p.m_6145_(false, true);
        }
    }
}
