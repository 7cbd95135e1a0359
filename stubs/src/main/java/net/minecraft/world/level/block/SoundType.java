// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType, written for this project.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** The sounds a block makes: break, step, place, hit and fall, with volume and pitch. */
public class SoundType {
    public static final SoundType STONE = of("stone"), WOOD = of("wood"), GRASS = of("grass"), GRAVEL = of("gravel"),
            GLASS = of("glass"), SAND = of("sand"), WOOL = of("wool"), EMPTY = of("empty");
    /** metal */
    public static final SoundType f_56743_ = of("metal");
    /** deepslate tiles */
    public static final SoundType f_154679_ = of("deepslate_tiles");

    public final float volume, pitch;
    /**
     * Only the step sound has a getter here; Minecraft's class exposes all five sounds.
     */
    private final SoundEvent breakSound, stepSound, placeSound, hitSound, fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound) {
        this.volume = volume; this.pitch = pitch;
        this.breakSound = breakSound; this.stepSound = stepSound; this.placeSound = placeSound; this.hitSound = hitSound; this.fallSound = fallSound;
    }

    private static SoundType of(String name) {
        return new SoundType(1.0F, 1.0F, event(name, "break"), event(name, "step"), event(name, "place"), event(name, "hit"), event(name, "fall"));
    }
    private static SoundEvent event(String name, String what) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", "block." + name + "." + what));
    }

    /** getStepSound */
    public SoundEvent m_56776_() { return stepSound; }
}
