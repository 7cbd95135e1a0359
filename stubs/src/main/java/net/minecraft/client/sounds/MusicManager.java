// Stand-in for Minecraft's net.minecraft.client.sounds.MusicManager, written for this project.
package net.minecraft.client.sounds;

import net.minecraft.sounds.Music;

/** The background music: which track plays, and its stopping. */
public class MusicManager {
    private Music current;
    private int stops;

    /** startPlaying (the chase mixin holds this back; the stand-in applies no mixins) */
    public void startPlaying(Music music) { current = music; }

    /** stopPlaying */
    public void m_120186_() { if (current != null) stops++; current = null; }

    public Music current() { return current; }
    public int stops() { return stops; }
}
