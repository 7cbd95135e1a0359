// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer, written for this project.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The server's player: its connection, permission level (kept by the server's player list), respawn
 * point and bed state.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_; // server
    public ServerGamePacketListenerImpl f_8906_; // connection
    private BlockPos respawnPosition;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private float respawnAngle;
    private boolean respawnForced, changingDimension;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(server, this);
    }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    @Override public MinecraftServer m_20194_() { return f_8924_; }

    /** getPermissionLevel: the op level the server's player list holds for this player */
    @Override public int m_8088_() { return f_8924_.m_6846_().opLevel(m_20148_()); }

    /** getRespawnPosition: the bed or set spawn, null for the world spawn */
    public BlockPos m_8961_() { return respawnPosition; }

    /** getRespawnDimension */
    public ResourceKey<Level> m_8963_() { return respawnDimension; }

    /** setRespawnPosition */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        respawnDimension = pos == null ? Level.f_46428_ : dimension;
        respawnPosition = pos;
        respawnAngle = angle;
        respawnForced = forced;
    }

    /** isChangingDimension */
    public boolean m_8958_() { return changingDimension; }

    /** startSleeping: also makes the bed the respawn point */
    @Override public void m_5802_(BlockPos pos) {
        m_9158_(m_9236_().m_46472_(), pos, m_146908_(), false, true);
        super.m_5802_(pos);
    }

    /** stopSleepInBed(wakeImmediately, updateLevelForSleepingPlayers) */
    public void m_6145_(boolean wakeImmediately, boolean updateLevel) {
        if (m_5803_()) m_5796_();
    }

    @Override public void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7380_(tag);
        if (respawnPosition != null) {
            tag.m_128405_("SpawnX", respawnPosition.m_123341_());
            tag.m_128405_("SpawnY", respawnPosition.m_123342_());
            tag.m_128405_("SpawnZ", respawnPosition.m_123343_());
            tag.m_128350_("SpawnAngle", respawnAngle);
            tag.m_128379_("SpawnForced", respawnForced);
        }
    }

    @Override public void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128425_("SpawnX", 99)) {
            respawnPosition = new BlockPos(tag.m_128451_("SpawnX"), tag.m_128451_("SpawnY"), tag.m_128451_("SpawnZ"));
            respawnAngle = tag.m_128457_("SpawnAngle");
            respawnForced = tag.m_128471_("SpawnForced");
        }
    }
}
