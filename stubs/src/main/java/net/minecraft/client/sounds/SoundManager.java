// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager, written for this project.
package net.minecraft.client.sounds;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.audio.Channel;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.client.event.sound.PlaySoundSourceEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Plays sounds the way the game decides to: the Forge events may replace or drop a sound, the event is looked up
 * in the sounds.json files, then the sound is "playing" (kept in a list) until it stops. What played is recorded.
 * There is no audio device: a clip that is not looping counts as playing for CLIP_TICKS ticks, tickable or not.
 */
public class SoundManager {
    public static final int CLIP_TICKS = 40;
    /** What the player heard: id, where, how loud, at what pitch, and whether sounds.json names it. */
    public record Played(ResourceLocation id, SoundSource source, double x, double y, double z, float volume, float pitch,
                         boolean known) {
        @Override public String toString() {
            return String.format(java.util.Locale.ROOT, "%s (%s) at %.1f %.1f %.1f vol %.2f pitch %.2f%s",
                    id, source == null ? "?" : source.name().toLowerCase(java.util.Locale.ROOT), x, y, z, volume, pitch, known ? "" : " [not in sounds.json]");
        }
    }

    private final Map<ResourceLocation, WeighedSoundEvents> registry = new HashMap<>();
    private final Map<SoundInstance, Integer> playing = new LinkedHashMap<>();
    private final Map<SoundInstance, Integer> delayed = new LinkedHashMap<>();
    private final SoundBufferLibrary buffers = new SoundBufferLibrary();
    private final List<Played> played = new ArrayList<>();
    private int ticks, voices;

    public SoundManager() { reload(); }

    /** Reads every assets/NS/sounds.json on the class path. */
    public void reload() {
        registry.clear();
        for (Map.Entry<String, URL> file : Language.assetFiles("sounds.json")) {
            try (Reader reader = new InputStreamReader(file.getValue().openStream(), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    JsonObject def = e.getValue().getAsJsonObject();
                    ResourceLocation id = new ResourceLocation(file.getKey(), e.getKey());
                    WeighedSoundEvents events = new WeighedSoundEvents();
                    if (def.has("sounds")) for (JsonElement s : def.getAsJsonArray("sounds")) events.add(sound(file.getKey(), s));
                    registry.put(id, events);
                }
            } catch (Exception error) {
                org.slf4j.LoggerFactory.getLogger(SoundManager.class).warn("Bad sounds.json {}: {}", file.getValue(), error.toString());
            }
        }
    }

    private static Sound sound(String namespace, JsonElement json) {
        if (json.isJsonPrimitive()) return new Sound(location(namespace, json.getAsString()), 1F, 1F, 1);
        JsonObject o = json.getAsJsonObject();
        return new Sound(location(namespace, o.get("name").getAsString()), o.has("volume") ? o.get("volume").getAsFloat() : 1F,
                o.has("pitch") ? o.get("pitch").getAsFloat() : 1F, o.has("weight") ? o.get("weight").getAsInt() : 1);
    }

    private static ResourceLocation location(String namespace, String name) {
        int colon = name.indexOf(':');
        return colon < 0 ? new ResourceLocation(namespace, name) : new ResourceLocation(name.substring(0, colon), name.substring(colon + 1));
    }

    /** The sounds.json event of this id, or null. */
    public WeighedSoundEvents get(ResourceLocation id) { return registry.get(id); }
    public SoundBufferLibrary buffers() { return buffers; }

    /** play */
    public void m_120367_(SoundInstance sound) {
        if (sound.m_7766_() > 0) delayed.put(sound, ticks + sound.m_7766_());
        else start(sound);
    }

    private void start(SoundInstance original) {
        PlaySoundEvent event = new PlaySoundEvent(original);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance sound = event.getSound();
        if (sound == null || !sound.m_7784_()) return;
        boolean known = sound.m_6775_(this) != null;
        float volume = Math.max(0F, Math.min(1F, sound.m_7769_())), pitch = Math.max(0.5F, Math.min(2F, sound.m_7783_()));
        if (volume <= 0F && !sound.m_7767_()) return;
        played.add(new Played(sound.m_7904_(), sound.m_8070_(), sound.m_7772_(), sound.m_7780_(), sound.m_7778_(), volume, pitch, known));
        playing.put(sound, ticks + CLIP_TICKS);
        MinecraftForge.EVENT_BUS.post(new PlaySoundSourceEvent(sound, new Channel(++voices)));
    }

    /** stop */
    public void m_120399_(SoundInstance sound) { playing.remove(sound); delayed.remove(sound); }

    /** isActive */
    public boolean m_120403_(SoundInstance sound) { return playing.containsKey(sound); }

    /** stop(id, source): stops the playing sounds matching both (null matches all). */
    public void m_120386_(ResourceLocation id, SoundSource source) {
        playing.keySet().removeIf(s -> (id == null || id.equals(s.m_7904_())) && (source == null || source == s.m_8070_()));
    }

    public void stopAll() { playing.clear(); delayed.clear(); }

    /** One client tick: tickable sounds tick, finished ones stop, delayed ones start. */
    public void tick() {
        ticks++;
        for (Map.Entry<SoundInstance, Integer> e : new ArrayList<>(playing.entrySet())) {
            SoundInstance s = e.getKey();
            if (s instanceof TickableSoundInstance t && !t.m_7801_()) t.m_7788_();
            // A channel ends when the sound stops itself or, not looping, when its clip has played out.
            if (s instanceof TickableSoundInstance t && t.m_7801_() || !s.m_7775_() && e.getValue() <= ticks) playing.remove(s);
        }
        List<SoundInstance> due = new ArrayList<>();
        delayed.entrySet().removeIf(e -> e.getValue() <= ticks && due.add(e.getKey()));
        due.forEach(this::start);
    }

    public List<SoundInstance> playing() { return new ArrayList<>(playing.keySet()); }

    /** The sounds played since the last call. */
    public List<Played> drainPlayed() { List<Played> out = new ArrayList<>(played); played.clear(); return out; }
}
