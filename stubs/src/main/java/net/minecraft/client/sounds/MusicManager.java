// Stand-in for Minecraft's net.minecraft.client.sounds.MusicManager, written for this project.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** The background music: after a delay the game's track starts through the sound manager; a track that ends or is dropped waits for the next. */
public class MusicManager {
    /** The game's music while playing in a world: the first track after 100 ticks, the next 12000 to 24000 ticks after one ends. */
    private static final Music GAME = new Music(Holder.m_205709_(SoundEvent.m_262824_(new ResourceLocation("minecraft", "music.game"))), 12000, 24000, false);
    private final SoundManager sounds;
    private final RandomSource random = RandomSource.m_216327_();
    private SoundInstance playing;
    private Music current;
    private int delay = 100, stops;

    public MusicManager(SoundManager sounds) { this.sounds = sounds; }

    /** Drops a finished track and starts the next once the delay has run out; the client calls it each tick in a world. */
    public void tick() {
        if (playing != null && !sounds.m_120403_(playing)) {
            playing = null;
            current = null;
            delay = GAME.minDelay() + random.m_188503_(GAME.maxDelay() - GAME.minDelay() + 1);
        }
        if (playing == null && --delay <= 0) m_120184_(GAME);
    }

    /** startPlaying (the chase mixin holds this back; the stand-in applies no mixins, so only PlaySoundEvent can drop the track) */
    public void m_120184_(Music music) {
        current = music;
        playing = new SimpleSoundInstance(music.event().m_203334_().m_11660_(), SoundSource.MUSIC, 1F, 1F, random, false, 0, SoundInstance.Attenuation.NONE, 0, 0, 0, true);
        sounds.m_120367_(playing);
    }

    /** stopPlaying */
    public void m_120186_() {
        if (playing != null) { sounds.m_120399_(playing); stops++; }
        playing = null;
        current = null;
    }

    /** The track playing now, or null. */
    public Music current() { return playing != null && sounds.m_120403_(playing) ? current : null; }
    public int stops() { return stops; }
}
