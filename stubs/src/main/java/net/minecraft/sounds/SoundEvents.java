// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents, written for this project.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod plays, registered under their game names. */
public final class SoundEvents {
    private SoundEvents() {}
    /** AMBIENT_CAVE (a holder) */
    public static final Holder.Reference<SoundEvent> f_11689_ = holder("ambient.cave");
    /** the mimic's alternate imitation */
    public static final SoundEvent f_11785_ = register("entity.bat.ambient");
    /** ENDERMAN_STARE (the figure arriving at the window) */
    public static final SoundEvent f_11983_ = register("entity.enderman.stare");
    /** ENDERMAN_HURT (the Wires' hurt sound) */
    public static final SoundEvent f_12008_ = register("entity.enderman.hurt");
    /** ENDERMAN_SCREAM (the Wires' attack) */
    public static final SoundEvent f_12057_ = register("entity.enderman.scream");
    /** ENDERMAN_DEATH (the Wires' death) */
    public static final SoundEvent f_12059_ = register("entity.enderman.death");
    /** LEVER_CLICK (the flashlight switch) */
    public static final SoundEvent f_12088_ = register("block.lever.click");
    /** NOTE_BLOCK_PLING (a holder; detector and scanner pings) */
    public static final Holder.Reference<SoundEvent> f_12215_ = holder("block.note_block.pling");
    /** SILVERFISH_AMBIENT (a phantom ambience) */
    public static final SoundEvent f_12446_ = register("entity.silverfish.ambient");
    /** WOODEN_DOOR_OPEN (a door heard in a sleep illusion) */
    public static final SoundEvent f_12591_ = register("block.wooden_door.open");
    /** ZOMBIE_ATTACK_WOODEN_DOOR (knocks at a door) */
    public static final SoundEvent f_12599_ = register("entity.zombie.attack_wooden_door");
    /** ZOMBIE_VILLAGER_AMBIENT (a phantom ambience) */
    public static final SoundEvent f_12626_ = register("entity.zombie_villager.ambient");
    /** ZOMBIE_VILLAGER_STEP (footsteps behind the player) */
    public static final SoundEvent f_12638_ = register("entity.zombie_villager.step");
    /** POINTED_DRIPSTONE_DRIP_WATER (the hollow below) */
    public static final SoundEvent f_144110_ = register("block.pointed_dripstone.drip_water");
    /** WARDEN_HEARTBEAT */
    public static final SoundEvent f_215762_ = register("entity.warden.heartbeat");
    /** WARDEN_NEARBY_CLOSE (dark ambience) */
    public static final SoundEvent f_215764_ = register("entity.warden.nearby_close");
    /** WARDEN_STEP (encounter footsteps) */
    public static final SoundEvent f_215766_ = register("entity.warden.step");
    /** WARDEN_TENDRIL_CLICKS (the Wires' ambient sound) */
    public static final SoundEvent f_215774_ = register("entity.warden.tendril_clicks");

    private static SoundEvent register(String name) { return holder(name).m_203334_(); }
    private static Holder.Reference<SoundEvent> holder(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        return Registry.m_263178_(BuiltInRegistries.f_256894_, id, SoundEvent.m_262824_(id));
    }
}
