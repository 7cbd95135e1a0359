// Stand-in for Minecraft's net.minecraft.client.sounds.WeighedSoundEvents, written for this project.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.util.RandomSource;

/** A sound event from sounds.json: its sounds, picked by weight. */
public class WeighedSoundEvents {
    private final List<Sound> sounds = new ArrayList<>();

    public void add(Sound sound) { sounds.add(sound); }
    public List<Sound> sounds() { return sounds; }

    public Sound pick(RandomSource random) {
        int total = 0;
        for (Sound s : sounds) total += s.weight();
        if (total <= 0) return Sound.EMPTY;
        int roll = random.m_188503_(total);
        for (Sound s : sounds) if ((roll -= s.weight()) < 0) return s;
        return Sound.EMPTY;
    }
}
