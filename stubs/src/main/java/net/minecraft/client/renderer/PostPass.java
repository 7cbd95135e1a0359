// Stand-in for Minecraft's net.minecraft.client.renderer.PostPass, written for this project.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.shaders.Uniform;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;
import net.minecraft.server.packs.resources.ResourceManager;
import org.joml.Matrix4f;

/** One program run from an input target into an output target. Runs are counted by program name. */
public class PostPass implements AutoCloseable {
    private static final Map<String, Integer> RUNS = new LinkedHashMap<>();
    private final EffectInstance effect;
    /** inTarget */
    public final RenderTarget f_110048_;
    /** outTarget */
    public final RenderTarget f_110049_;
    private final List<String> auxNames = new ArrayList<>();
    private Matrix4f shaderOrthoMatrix = new Matrix4f();
    private float lastTime;

    public PostPass(ResourceManager resources, String name, RenderTarget in, RenderTarget out) throws IOException {
        this.effect = new EffectInstance(resources, name);
        this.f_110048_ = in;
        this.f_110049_ = out;
    }

    /** addAuxAsset: an extra sampler fed from a target's texture */
    public void m_110069_(String sampler, IntSupplier textureId, int width, int height) {
        auxNames.add(sampler);
        effect.m_108954_(sampler, textureId);
        set("AuxSize" + (auxNames.size() - 1), width, height);
    }
    /** setOrthoMatrix */
    public void m_110060_(Matrix4f ortho) { shaderOrthoMatrix = new Matrix4f(ortho); }

    /** process: binds the output and feeds the standard uniforms; the GLSL itself is not run */
    public void m_110065_(float time) {
        lastTime = time;
        effect.m_108954_("DiffuseSampler", f_110048_);
        Uniform proj = effect.m_108952_("ProjMat");
        if (proj != null) proj.m_5941_(shaderOrthoMatrix.get(new float[16]));
        set("InSize", f_110048_.f_83915_, f_110048_.f_83916_);
        set("OutSize", f_110049_.f_83915_, f_110049_.f_83916_);
        Uniform t = effect.m_108952_("Time");
        if (t != null) t.m_5985_(time);
        f_110049_.m_83947_(false);
        synchronized (RUNS) { RUNS.merge(effect.m_108962_(), 1, Integer::sum); }
    }

    private void set(String name, float x, float y) {
        Uniform u = effect.m_108952_(name);
        if (u != null) u.m_5941_(new float[] {x, y});
    }

    /** getEffect */
    public EffectInstance m_110074_() { return effect; }
    public float lastTime() { return lastTime; }
    @Override public void close() { effect.close(); }

    /** Program runs since the last call, by program name; clears them. */
    public static Map<String, Integer> takeRuns() {
        synchronized (RUNS) {
            Map<String, Integer> out = new LinkedHashMap<>(RUNS);
            RUNS.clear();
            return out;
        }
    }
}
