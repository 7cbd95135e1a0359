// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel, written for this project.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/** The client's view of a world: the same blocks, entities, time and weather as the server's level of that world. */
public class ClientLevel extends Level {
    public ClientLevel(Level.World world) { super(world, true); }

    /** getSkyDarken: the daylight, 0.2 at night up to 1 at day, dimmed by rain and thunder */
    public float m_104805_(float partial) {
        double sun = Math.cos(m_46942_(partial) * Math.PI * 2) * 2 + 0.5;
        double light = Math.max(0, Math.min(1, sun)) * (m_46471_() ? 0.7 : 1) * (isThundering() ? 0.7 : 1);
        return (float) (0.2 + 0.8 * light);
    }

    /** playLocalSound: heard by this client only, through its sound manager; far sounds may arrive late */
    @Override public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        Minecraft mc = Minecraft.m_91087_();
        int delay = 0;
        if (delayed && mc.f_91074_ != null) delay = (int) (Math.sqrt(mc.f_91074_.m_20275_(x, y, z)) / 2);
        mc.m_91106_().m_120367_(new SimpleSoundInstance(sound.m_11660_(), source, volume, pitch, f_46441_, false, delay,
                SoundInstance.Attenuation.LINEAR, x, y, z, false));
    }
}
