// Stand-in for Minecraft's net.minecraft.client.renderer.PostChain, written for this project.
package net.minecraft.client.renderer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.shaders.Uniform;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import org.joml.Matrix4f;

/**
 * A post-processing chain read from a JSON ({@code assets/<ns>/shaders/post/<name>.json}): named
 * targets, then passes from one target into another with their programs and uniform values.
 */
public class PostChain implements AutoCloseable {
    private static final String MAIN = "minecraft:main";
    private final RenderTarget screenTarget;
    private final ResourceManager resourceManager;
    private final String name;
    private final List<PostPass> passes = new ArrayList<>();
    private final Map<String, RenderTarget> customRenderTargets = new HashMap<>();
    private final List<RenderTarget> fullSizedTargets = new ArrayList<>();
    private int screenWidth, screenHeight;
    private float time, lastStamp;

    /**
     * The texture manager is ignored here, while Minecraft uses it to load auxiliary texture
     * files.
     */
    public PostChain(TextureManager textures, ResourceManager resources, RenderTarget screen, ResourceLocation location) throws IOException {
        this.resourceManager = resources;
        this.screenTarget = screen;
        this.screenWidth = screen.f_83917_;
        this.screenHeight = screen.f_83918_;
        this.name = location.toString();
        JsonObject json;
        try (BufferedReader reader = resources.m_215593_(location).m_215508_()) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid post chain " + location + ": " + e.getMessage(), e);
        }
        // A repeated target name silently replaces the earlier target, where Minecraft throws that
        // the name is already defined.
        if (json.has("targets")) for (JsonElement t : json.getAsJsonArray("targets")) {
            if (t.isJsonObject()) {
                JsonObject o = t.getAsJsonObject();
                int w = o.has("width") ? o.get("width").getAsInt() : screenWidth, h = o.has("height") ? o.get("height").getAsInt() : screenHeight;
                m_110038_(o.get("name").getAsString(), w, h);
            } else m_110038_(t.getAsString(), screenWidth, screenHeight);
        }
        if (json.has("passes")) for (JsonElement p : json.getAsJsonArray("passes")) parsePass(p.getAsJsonObject());
        updateOrthoMatrix();
    }

    private void parsePass(JsonObject json) throws IOException {
        String program = json.get("name").getAsString();
        RenderTarget in = target(json.get("intarget").getAsString()), out = target(json.get("outtarget").getAsString());
        PostPass pass = m_110042_(program, in, out);
        if (json.has("auxtargets")) for (JsonElement e : json.getAsJsonArray("auxtargets")) {
            JsonObject aux = e.getAsJsonObject();
            String id = aux.get("id").getAsString();
            String targetName = id.endsWith(":depth") ? id.substring(0, id.length() - 6) : id;
            RenderTarget t = m_110036_(targetName);
            // An id ending in :depth that names no target is looked up as a texture here, where
            // Minecraft throws that it can't be used as a depth buffer.
            if (t == null) {
                // Not a target: a texture file, which must exist.
                ResourceLocation texture = new ResourceLocation(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft",
                        "textures/effect/" + id.substring(id.indexOf(':') + 1) + ".png");
                try (BufferedReader ignored = resourceManager.m_215593_(texture).m_215508_()) { }
                int w = aux.get("width").getAsInt(), h = aux.get("height").getAsInt();
                pass.m_110069_(aux.get("name").getAsString(), () -> 0, w, h);
            } else {
                // Every aux sampler gets texture id 0 in this stub, while Minecraft supplies the
                // target's colour or depth texture id.
                pass.m_110069_(aux.get("name").getAsString(), () -> 0, t.f_83915_, t.f_83916_);
            }
        }
        if (json.has("uniforms")) for (JsonElement e : json.getAsJsonArray("uniforms")) {
            JsonObject u = e.getAsJsonObject();
            String uniformName = u.get("name").getAsString();
            Uniform uniform = pass.m_110074_().m_108952_(uniformName);
            if (uniform == null) throw new IOException("Uniform '" + uniformName + "' does not exist for " + program + " in " + name);
            JsonArray values = u.getAsJsonArray("values");
            float[] v = new float[values.size()];
            for (int i = 0; i < v.length; i++) v[i] = values.get(i).getAsFloat();
            uniform.m_5941_(v);
        }
    }

    private RenderTarget target(String targetName) throws IOException {
        RenderTarget t = m_110036_(targetName);
        if (t == null) throw new IOException("Render target or texture '" + targetName + "' does not exist in " + name);
        return t;
    }

    /** addTempTarget: a target the size of the screen (or the given size) */
    public void m_110038_(String targetName, int width, int height) {
        RenderTarget t = new TextureTarget(width, height, true, false);
        customRenderTargets.put(targetName, t);
        if (width == screenWidth && height == screenHeight) fullSizedTargets.add(t);
    }

    /** addPass */
    public PostPass m_110042_(String program, RenderTarget in, RenderTarget out) throws IOException {
        PostPass pass = new PostPass(resourceManager, program, in, out);
        passes.add(pass);
        return pass;
    }

    /** getTempTarget: a named target ("minecraft:main" is the screen), or null */
    public RenderTarget m_110036_(String targetName) {
        // Minecraft's getTempTarget looks only at the named targets and gives null for
        // minecraft:main, while this stub returns the screen.
        return MAIN.equals(targetName) ? screenTarget : customRenderTargets.get(targetName);
    }

    /** resize: full-sized targets follow the screen */
    public void m_110025_(int width, int height) {
        screenWidth = screenTarget.f_83915_;
        screenHeight = screenTarget.f_83916_;
        updateOrthoMatrix();
        for (RenderTarget t : fullSizedTargets) t.m_83941_(width, height, false);
    }

    private void updateOrthoMatrix() {
        Matrix4f ortho = new Matrix4f().setOrtho(0, screenTarget.f_83915_, 0, screenTarget.f_83916_, 0.1f, 1000f);
        for (PostPass pass : passes) pass.m_110060_(ortho);
    }

    /** process: runs every pass in order; time counts ticks and wraps every 20 */
    public void m_110023_(float partialTick) {
        time += partialTick < lastStamp ? 1 - lastStamp + partialTick : partialTick - lastStamp;
        lastStamp = partialTick;
        while (time > 20) time -= 20;
        for (PostPass pass : passes) pass.m_110065_(time / 20);
    }

    /** getName */
    public final String m_110022_() { return name; }
    public List<PostPass> passes() { return passes; }
    @Override public void close() {
        for (PostPass pass : passes) pass.close();
        for (RenderTarget t : customRenderTargets.values()) t.m_83930_();
    }
}
