// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer, written for this project.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

/**
 * The player at this client. It mirrors the server's player of the same world: sync() copies that player's state
 * (saved data, movement, pose, hands, sleep) as the game's packets would; the client calls it every tick.
 */
public class LocalPlayer extends AbstractClientPlayer {
    private final Minecraft minecraft;
    private Player source;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile, Player source) {
        super(level, profile);
        this.minecraft = minecraft;
        this.source = source;
        sync();
    }

    /** The server's player this one mirrors (null: none). */
    public Player source() { return source; }

    public void sync() {
        if (source == null) return;
        m_20258_(source.m_20240_(new CompoundTag()));
        f_19854_ = source.f_19854_; f_19855_ = source.f_19855_; f_19856_ = source.f_19856_;
        f_19859_ = source.f_19859_; f_19860_ = source.f_19860_;
        f_20883_ = source.f_20883_; f_20884_ = source.f_20884_; f_20885_ = source.f_20885_; f_20886_ = source.f_20886_;
        m_21153_(source.m_21223_());
        m_20260_(source.m_6144_());
        m_20124_(source.m_20089_());
        m_6853_(source.m_20096_());
        for (InteractionHand hand : InteractionHand.values()) m_21008_(hand, source.m_21120_(hand));
        if (source.m_5803_()) m_21250_(source.m_21257_().get()); else m_21310_();
        m_6210_();
    }

    /** displayClientMessage: onto this client's action bar or chat */
    @Override public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) minecraft.gui.setOverlayMessage(message);
        else minecraft.gui.addChat(message);
    }

    /** playSound: the local player's own sounds are played at this client only */
    @Override public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (sound != null && !m_20067_()) m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch, false);
    }
}
