// Stand-in for Minecraft's net.minecraft.sounds.SoundSource, written for this project.
package net.minecraft.sounds;

/** The sound categories (each has its own volume slider). */
public enum SoundSource {
    MASTER("master"), MUSIC("music"), RECORDS("record"), WEATHER("weather"), BLOCKS("block"), HOSTILE("hostile"),
    NEUTRAL("neutral"), PLAYERS("player"), AMBIENT("ambient"), VOICE("voice");
    private final String name;
    SoundSource(String name) { this.name = name; }
    /** getName */
    public String m_12676_() { return name; }
}
