/*
 * Runs short client-side false realities that server packets start, and drives their sounds,
 * figures and visual effects. receive() clears any running event and records its kind, tick
 * length, seed, anchor and level in static fields, or re-anchors the event already running.
 * tick(), run at the end of each client tick, ages the event, fires its timed sounds and figures,
 * and ends it on timeout or when its conditions fail. render() and the fog, camera-roll and sound
 * listeners that install() registers read the same state. tick() also reports the enabled-feature
 * mask to the server every 20 ticks when it has changed.
 */
package tobi.tbp.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

import tobi.tbp.ExpansionContent;
import tobi.tbp.entity.AnomalyEntity;
import tobi.tbp.network.RealityPayload;
import tobi.tbp.network.RealityPreferences;
import tobi.tbp.port.PortPackets;
import tobi.tbp.reality.RealityEvent;

/** Client side of the false realities started by server packets; each owns its ticks, its figure and its cleanup. */
public final class LyingWorld {
    /**
     * lastPreferences is the mask last sent to the server; -1 means none has been sent, so the
     * next check always sends. preferenceTicks counts ticks toward that 20-tick check.
     */
    private static RealityEvent event; private static int age, duration, seed,
            lastPreferences = -1, preferenceTicks; private static BlockPos anchor = BlockPos.f_121853_;
    /**
     * level is the client level the event started in; tick and render compare it by identity, so a
     * changed level ends the event. gain scales ambient sound and stays 1 outside SECOND_SILENCE.
     */
    private static Object level; private static Entity figure; private static volatile float gain = 1f;
    /**
     * Counters only ever increase; nothing here resets them. lastAmbient is assigned only while an
     * event is running.
     */
    private static long frames, sounds, starts; public static SilenceSound lastAmbient;
    /**
     * Makes the SECOND_SILENCE outcome at age 420 fire once per event.
     */
    private static boolean resolved;
    private static final ResourceLocation FALLBACK =
            new ResourceLocation("thebrokenprogramm", "textures/entity/memory_skin.png");
    public static long frames(){ return frames; }
    public static long sounds(){ return sounds; }
    public static long starts(){ return starts; }

    public static RealityEvent event(){ return event; }
    public static int age(){ return age; }
    public static Entity figure(){ return figure; }
    public static BlockPos anchor(){ return anchor; }
    public static float ambientGain(){ return gain; }
    /**
     * Rises over the first 50 ticks and falls over the last 70, capped at 1. For example, with
     * duration 200, age 25 gives min(0.5, 2.5) = 0.5 and age 165 gives min(3.3, 0.5) = 0.5.
     */
    public static float envelope(){ if (event == null) return 0; return Mth.m_14036_(Math.min(age / 50F, (duration - age) / 70F), 0, 1); }
    /**
     * Zero unless both the desync switch and its feature bit are on. It is the full envelope
     * during REALITY_DESYNC, or half of it late in SECOND_SILENCE when seed mod 5 is 3. floorMod
     * keeps negative seeds in 0..4.
     */
    public static float desync(){
        if (!ShaderSettings.current.realityDesync
                || (ShaderSettings.current.realityFeatures & RealityEvent.REALITY_DESYNC.bit()) == 0) return 0;
        float value = event == RealityEvent.REALITY_DESYNC ? envelope()
                : (event == RealityEvent.SECOND_SILENCE && age > 420
                && Math.floorMod(seed, 5) == 3 ? envelope() * 0.5F : 0);
        return value * ShaderSettings.current.desyncIntensity;
    }
    public static float breathing(){ return event == RealityEvent.BREATHING_WALLS
            && ShaderSettings.current.breathingWalls && !ShaderSettings.current.reduceRapidChanges
            ? envelope() * ShaderSettings.current.breathingIntensity : 0; }
    public static float sunrise(){ return event == RealityEvent.FALSE_SUNRISE ? envelope() : 0; }

    /**
     * Leaves anchor, seed and lastPreferences alone; callers that leave the world clear
     * lastPreferences themselves so the mask is sent again.
     */
    public static void reset(){ event = null; duration = 0; age = 0; figure = null; gain = 1; level = null; resolved = false; lastAmbient = null; }

    /** Features the player has switched off are neither announced to the server nor run client-side. */
    public static int capabilities(){
        // Only the low 11 feature bits are kept.
        ShaderSettings settings = ShaderSettings.current; int mask = settings.realityFeatures & 0x7ff;
        // The three visual effects depend on the shader, so they are dropped while it is off or
        // has failed.
        if (!settings.enabled || HorrorShader.failed()) mask &= ~(RealityEvent.REALITY_DESYNC.bit() | RealityEvent.BREATHING_WALLS.bit() | RealityEvent.FALSE_SUNRISE.bit());
        if (!settings.realityDesync) mask &= ~RealityEvent.REALITY_DESYNC.bit();
        if (!settings.breathingWalls) mask &= ~RealityEvent.BREATHING_WALLS.bit();
        if (!settings.hallucinations || settings.reduceRapidChanges) mask &= ~(RealityEvent.DONT_LOOK_AWAY.bit() | RealityEvent.FAKE_PLAYER.bit());
        if (!settings.ambience) mask &= ~(RealityEvent.SOMEONE_IS_HOME.bit() | RealityEvent.SOMETHING_BEHIND_YOU.bit() | RealityEvent.SECOND_SILENCE.bit());
        return mask;
    }

    /**
     * A negative kind cancels the current event. A kind of 100 or more updates the event of kind
     * minus 100, but only if that same event is running. For example, 103 re-anchors event 3 and
     * moves its figure. The packet is ignored for an unknown id, a missing or dead player, or a
     * feature the player has disabled.
     */
    public static void receive(RealityPayload packet){
        Minecraft mc = Minecraft.m_91087_(); if (packet.kind() < 0){ reset(); return; }
        int id = packet.kind() >= 100 ? packet.kind() - 100 : packet.kind();
        if (id >= RealityEvent.values().length || mc.f_91073_ == null || mc.f_91074_ == null || !mc.f_91074_.m_6084_()) return;
        RealityEvent kind = RealityEvent.values()[id]; if ((capabilities() & kind.bit()) == 0) return;
        if (packet.kind() >= 100){ if (event == kind){ anchor = packet.anchor(); if (figure != null) place(figure); } return; }
        // Any running event and its figure are dropped before the new one starts. The duration is
        // held between 20 and 1200 ticks.
        reset(); event = kind; duration = Mth.m_14045_(packet.duration(), 20, 1200); seed = packet.seed();
        anchor = packet.anchor(); level = mc.f_91073_; starts++;
        if (kind == RealityEvent.DONT_LOOK_AWAY) watcher(); if (kind == RealityEvent.FAKE_PLAYER) fakePlayer();
        // The seed picks sound 0, 1 or 2 for the start of SOMETHING_BEHIND_YOU.
        if (kind == RealityEvent.SOMETHING_BEHIND_YOU) play(Math.floorMod(seed, 3), anchor);
    }

    /**
     * Puts the entity at the centre of the anchor block. The yaw is computed from the player's
     * offset with atan2 and written into each rotation field, so the figure faces the player.
     */
    private static void place(Entity entity){
        LocalPlayer player = Minecraft.m_91087_().f_91074_; entity.m_6034_(anchor.m_123341_() + 0.5, anchor.m_123342_(), anchor.m_123343_() + 0.5);
        float yaw = (float) Math.toDegrees(Math.atan2(-(player.m_20185_() - entity.m_20185_()), player.m_20189_() - entity.m_20189_()));
        entity.m_146922_(yaw); entity.f_19859_ = yaw; entity.m_146867_();
        if (entity instanceof LivingEntity living){ living.m_5618_(yaw); living.f_20884_ = yaw; living.m_5616_(yaw); living.f_20886_ = yaw; }
    }

    /**
     * Checks the hallucination settings again because tick also calls this. The created entity is
     * only kept in figure and drawn by render; nothing here adds it to the level.
     */
    private static void watcher(){ Minecraft mc = Minecraft.m_91087_();
        if (!ShaderSettings.current.hallucinations || ShaderSettings.current.reduceRapidChanges
                || (ShaderSettings.current.realityFeatures & RealityEvent.DONT_LOOK_AWAY.bit()) == 0) return;
        AnomalyEntity ghost = ExpansionContent.WATCHER.get().m_20615_(mc.f_91073_);
        if (ghost != null){ ghost.m_21557_(true); place(ghost); figure = ghost; } }
    /**
     * Skipped when the anchor is within 8 blocks of the player (squared distance under 64).
     */
    private static void fakePlayer(){ Minecraft mc = Minecraft.m_91087_();
        if (!ShaderSettings.current.hallucinations || ShaderSettings.current.reduceRapidChanges
                || (ShaderSettings.current.realityFeatures & RealityEvent.FAKE_PLAYER.bit()) == 0
                || anchor.m_203193_(mc.f_91074_.m_20182_()) < 64) return;
        // With fakePlayerOwnSkin off, the figure gets the fallback texture, the default model and
        // no cape or wings.
        ResourceLocation skin = ShaderSettings.current.fakePlayerOwnSkin ? mc.f_91074_.m_108560_() : FALLBACK;
        ResourceLocation cape = ShaderSettings.current.fakePlayerOwnSkin ? mc.f_91074_.m_108561_() : null;
        ResourceLocation wings = ShaderSettings.current.fakePlayerOwnSkin ? mc.f_91074_.m_108563_() : null;
        String skinModel = ShaderSettings.current.fakePlayerOwnSkin ? mc.f_91074_.m_108564_() : "default";
        // The UUID comes from a fixed byte string, so every apparition has the same profile id.
        // The anonymous subclass returns the captured textures and an empty name component.
        RemotePlayer ghost = new RemotePlayer(mc.f_91073_, new GameProfile(UUID.nameUUIDFromBytes(
                "tsb-local-apparition".getBytes(StandardCharsets.UTF_8)), "Silhouette")){
            @Override public ResourceLocation m_108560_(){ return skin; }
            @Override public String m_108564_(){ return skinModel; }
            @Override public ResourceLocation m_108561_(){ return cape; }
            @Override public ResourceLocation m_108563_(){ return wings; }
            @Override public Component m_5446_(){ return Component.m_237119_(); }
        };
        place(ghost); figure = ghost;
    }

    public static void tick(){ Minecraft mc = Minecraft.m_91087_();
        // Leaving the world clears the event and forgets the sent mask, so preferences are
        // announced again after rejoining.
        if (mc.f_91073_ == null || mc.f_91074_ == null){ reset(); lastPreferences = -1; return; }
        int mask = capabilities();
        // The mask is sent at most once per 20 ticks, only when it differs from the last one sent,
        // and only if m_91403_ returns non-null.
        if (++preferenceTicks >= 20){ preferenceTicks = 0; if (mask != lastPreferences && mc.m_91403_() != null){ lastPreferences = mask;
            PortPackets.sendToServer(new RealityPreferences(mask)); } }
        if (event == null) return;
        // A running event ends on a level change, on death, while a ClientChase is active, or when
        // its feature is switched off mid-event.
        if (level != mc.f_91073_ || !mc.f_91074_.m_6084_() || ClientChase.active() || (mask & event.bit()) == 0){ reset(); return; }
        // While paused nothing below runs, so the event's timeline freezes.
        if (mc.m_91104_()) return; age++;
        // After 40 ticks a false sunrise ends if the real day time mod 24000 is below 12500 or
        // above 23500, or if m_46471_ is true.
        if (event == RealityEvent.FALSE_SUNRISE && age > 40 && (Math.floorMod(mc.f_91073_.m_46468_(), 24000) < 12500
                || Math.floorMod(mc.f_91073_.m_46468_(), 24000) > 23500 || mc.f_91073_.m_46471_())){ reset(); return; }
        if (event == RealityEvent.SECOND_SILENCE){
            // The silence fades in from age 80 over 100 ticks and out over the last 140, and gain
            // falls to 0.08 at most. For example, age 130 with duration 600 gives fade 0.5 and
            // gain 0.54.
            float fade = Mth.m_14036_(Math.min((age - 80) / 100F, (duration - age) / 140F), 0, 1); gain = 1 - fade * 0.92F;
            // Outcome 2 summons the fake player and outcome 3 disturbs reality. Outcome 3 is also
            // the case in which desync() adds half the envelope.
            if (age >= 420 && !resolved){ resolved = true; int outcome = Math.floorMod(seed, 5);
                if (outcome == 2) fakePlayer(); if (outcome == 3) RealityCorruption.disturb(0.4F); }
        }
        // Age 25 plays sound 0 at anchor +(2,2,-2), age 60 plays sound 0 at +(-3,0,1), and age 115
        // plays sound 1 at +(2,0,-2).
        if (event == RealityEvent.SOMEONE_IS_HOME && (age == 25 || age == 60 || age == 115))
            play(age == 115 ? 1 : 0, anchor.m_7918_(age == 60 ? -3 : 2, age == 25 ? 2 : 0, age == 60 ? 1 : -2));
        // Only odd seeds play the murmur at age 80. A hallway whose seed is also divisible by 3,
        // such as 3 or 9, adds a watcher.
        if ((event == RealityEvent.THE_BASEMENT || event == RealityEvent.IMPOSSIBLE_HALLWAY) && age == 80 && (seed & 1) != 0){
            play(1, anchor.m_7918_(0, 1, 0));
            if (event == RealityEvent.IMPOSSIBLE_HALLWAY && Math.floorMod(seed, 3) == 0) watcher(); }
        // The figure's tick counter follows age, and its head sways up to 12 degrees around its
        // yaw. Once the player comes within 7 blocks (squared 49), the figure is dropped.
        if (figure != null){ figure.f_19797_ = age; if (figure instanceof LivingEntity living) living.f_20885_ = living.m_146908_() + (float) Math.sin(age * 0.025) * 12; if (figure.m_20280_(mc.f_91074_) < 49) figure = null; }
        if (age >= duration) reset(); }

    /**
     * Nothing plays with ambience off or when m_46805_ rejects the position. Kind 0 is a vanilla
     * sound, kind 1 the murmur, and any other kind the crawler sound. Volume is a quarter of
     * audioVolume, and the sound is placed at the block centre one block up.
     */
    private static void play(int kind, BlockPos position){ Minecraft mc = Minecraft.m_91087_();
        if (!ShaderSettings.current.ambience || mc.f_91073_ == null || !mc.f_91073_.m_46805_(position)) return;
        SoundEvent sound = kind == 0 ? SoundEvents.f_12638_
                : kind == 1 ? ExpansionContent.ROOM_MURMUR.get()
                : ExpansionContent.CRAWLER_SOUND.get();
        mc.f_91073_.m_7785_(position.m_123341_() + 0.5, position.m_123342_() + 1, position.m_123343_() + 0.5, sound,
                SoundSource.BLOCKS, ShaderSettings.current.audioVolume * 0.25F, kind == 0 ? 0.65F : 0.8F, false); sounds++; }

    /**
     * Draws only at the AFTER_ENTITIES stage and only in the level where the event started.
     */
    public static void render(RenderLevelStageEvent event){ if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || LyingWorld.event == null) return;
        Minecraft mc = Minecraft.m_91087_(); if (mc.f_91074_ == null || mc.f_91073_ != level) return;
        PoseStack pose = event.getPoseStack(); Vec3 camera = event.getCamera().m_90583_();
        // The figure is drawn within 80 blocks (squared 6400), translated relative to the camera.
        // The try/finally pops the pose even if drawing throws, keeping the stack balanced.
        if (figure != null && figure.m_20280_(mc.f_91074_) < 6400){ pose.m_85836_(); try {
            pose.m_85837_(figure.m_20185_() - camera.f_82479_, figure.m_20186_() - camera.f_82480_, figure.m_20189_() - camera.f_82481_);
            renderFigure(figure, pose); frames++; } finally { pose.m_85849_(); } }
        // The desync box appears within 24 blocks of the anchor (squared 576). It sways up to 0.08
        // blocks along x, and its alpha is desync times 0.22.
        if (desync() > 0 && !ShaderSettings.current.reduceRapidChanges && anchor.m_203193_(camera) < 576){ pose.m_85836_(); try {
            pose.m_85837_(anchor.m_123341_() - camera.f_82479_ + Math.sin(age * 0.08) * 0.08, anchor.m_123342_() - camera.f_82480_, anchor.m_123343_() - camera.f_82481_);
            LevelRenderer.m_109608_(pose, mc.m_91269_().m_110104_().m_6299_(RenderType.m_110504_()),
                    0.0, 0.0, 0.0, 1.0, 1.0, 1.0, 0.35F, 0.65F, 0.6F, desync() * 0.22F); frames++; } finally { pose.m_85849_(); } } }
    /**
     * Raw types let any entity go to the renderer the dispatcher picks. Partial tick 0 is used,
     * and the light value comes from the dispatcher.
     */
    @SuppressWarnings({"rawtypes", "unchecked"}) private static void renderFigure(Entity entity, PoseStack pose){
        Minecraft mc = Minecraft.m_91087_(); EntityRenderer renderer = mc.m_91290_().m_114382_(entity);
        renderer.m_7392_(entity, entity.m_146908_(), 0.0F, pose,
                mc.m_91269_().m_110104_(), mc.m_91290_().m_114394_(entity, 0.0F)); }

    /** True for background sounds (ambience, weather, idle mob and water noise) a false reality may thin out. */
    private static boolean quietable(SoundInstance sound){ String id = sound.m_7904_().m_135815_();
        // Thunder and lightning stay audible, and neutral sounds count only when their id ends in
        // ".ambient".
        return switch (sound.m_8070_()){
            case AMBIENT -> true;
            case WEATHER -> !id.contains("thunder") && !id.contains("lightning");
            case NEUTRAL -> id.endsWith(".ambient");
            case BLOCKS -> id.equals("block.water.ambient");
            default -> false;
        };
    }

    /**
     * The tick listener runs only in the END phase. Every quietable sound is wrapped, even when no
     * event is running. Sounds that are already SilenceSound pass through, so a sound is never
     * wrapped twice.
     */
    public static void install(IEventBus bus){
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent event) -> { if (event.phase == TickEvent.Phase.END) tick(); });
        MinecraftForge.EVENT_BUS.addListener(LyingWorld::render);
        MinecraftForge.EVENT_BUS.addListener((PlaySoundEvent event) -> { SoundInstance sound = event.getSound(); if (sound == null || sound instanceof SilenceSound || !quietable(sound)) return;
            SilenceSound wrapped = new SilenceSound(sound); if (LyingWorld.event != null) lastAmbient = wrapped; event.setSound(wrapped); });
        MinecraftForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> { reset(); lastPreferences = -1; });
        // During a false sunrise the fog colour blends at most 35% toward a warm tone.
        MinecraftForge.EVENT_BUS.addListener((ViewportEvent.ComputeFogColor event) -> { float amount = sunrise() * 0.35F; if (amount > 0){ event.setRed(Mth.m_14179_(amount, event.getRed(), 0.55F)); event.setGreen(Mth.m_14179_(amount, event.getGreen(), 0.48F)); event.setBlue(Mth.m_14179_(amount, event.getBlue(), 0.40F)); } });
        // The added roll follows desync and is applied only with camera motion on and rapid
        // changes allowed.
        MinecraftForge.EVENT_BUS.addListener((ViewportEvent.ComputeCameraAngles event) -> { if (ShaderSettings.current.cameraMotion && !ShaderSettings.current.reduceRapidChanges)
            event.setRoll(event.getRoll() + (float) Math.sin(age * 0.025) * desync() * 0.25F); });
    }

}
