// Stand-in for Minecraft's net.minecraft.client.resources.sounds.Sound, written for this project.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

/** One entry of a sounds.json event: the .ogg it names, with its volume, pitch and weight. */
public class Sound {
    public static final Sound EMPTY = new Sound(new ResourceLocation("minecraft", "empty"), 1F, 1F, 1);
    private final ResourceLocation location;
    private final float volume, pitch;
    private final int weight;

    public Sound(ResourceLocation location, float volume, float pitch, int weight) {
        this.location = location; this.volume = volume; this.pitch = pitch; this.weight = weight;
    }

    public ResourceLocation location() { return location; }
    /** assets/NS/sounds/PATH.ogg */
    public ResourceLocation path() { return new ResourceLocation(location.m_135827_(), "sounds/" + location.m_135815_() + ".ogg"); }
    public float volume() { return volume; }
    public float pitch() { return pitch; }
    public int weight() { return weight; }
    @Override public String toString() { return location.toString(); }
}
