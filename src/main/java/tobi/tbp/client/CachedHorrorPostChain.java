/*
 * Post-processing chain that records each pass, its effect and its input and output targets as the
 * parent builds them. It also reads each pass's use_linear_filter flag from the same JSON
 * configuration. Passes run here with that per-pass filter mode and a time value wrapping every 20
 * units. setUniform caches uniform lookups by name across all effects and skips writes whose value
 * has not changed.
 */
package tobi.tbp.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.shaders.Uniform;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.lwjgl.opengl.GL11;

final class CachedHorrorPostChain extends PostChain {
    private List<EffectInstance> effects; private List<PostPass> renderPasses; private Set<RenderTarget> targets;
    private int[] filterModes; private float elapsed, lastStamp;
    private final Map<String,Binding> bindings = new HashMap<>();
    private static final class Binding {
        /**
         * Holds every uniform with one name across all effects, plus the last value written to
         * them.
         */
        final Uniform[] uniforms; float previous; boolean written;
        Binding(Uniform[] uniforms) { this.uniforms = uniforms; }
        /**
         * Compares bit patterns, so NaN counts as equal to itself while 0.0 and -0.0 count as
         * different. The first call always writes.
         */
        void set(float value) { if(written && Float.floatToIntBits(previous)==Float.floatToIntBits(value)) return; for(Uniform uniform : uniforms) uniform.m_5985_(value); previous=value; written=true; }
    }
    CachedHorrorPostChain(TextureManager textures, ResourceManager resources, RenderTarget target, ResourceLocation configuration) throws IOException{super(textures,resources,target,configuration);
        // Re-reads the configuration after super has built the passes. The array gets one entry
        // per JSON pass: linear only when the flag is present and true, otherwise nearest.
        try(BufferedReader reader=resources.m_215593_(configuration).m_215508_()){JsonArray list=JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("passes");filterModes=new int[list.size()];for(int i=0;i<filterModes.length;i++){JsonObject pass=list.get(i).getAsJsonObject();filterModes[i]=pass.has("use_linear_filter")&&pass.get("use_linear_filter").getAsBoolean()?GL11.GL_LINEAR:GL11.GL_NEAREST;}}}
    // also called from the super constructor, before the field initialisers have run
    @Override public PostPass m_110042_(String name, RenderTarget input, RenderTarget output) throws IOException{
        // The lists and set are created lazily here because this runs before field initialisers.
        PostPass pass=super.m_110042_(name,input,output); if(effects==null) effects=new ArrayList<>(); effects.add(pass.m_110074_());
        if(renderPasses==null){renderPasses=new ArrayList<>();targets=new LinkedHashSet<>();}
        renderPasses.add(pass);targets.add(input);targets.add(output);
        // A pass added after the constructor has filled the array grows it by one, and the new
        // pass defaults to nearest filtering.
        if(filterModes!=null){filterModes=Arrays.copyOf(filterModes,renderPasses.size());filterModes[filterModes.length-1]=GL11.GL_NEAREST;}
        // Clearing drops cached bindings, so the next setUniform lookup also finds uniforms in the
        // newly added pass's effect.
        if(bindings!=null)bindings.clear();return pass;}
    public void m_110023_(float delta) {
        // A delta below the previous stamp is treated as having wrapped past 1. For example, stamp
        // .9 then delta .1 adds .2.
        elapsed += delta < lastStamp ? 1 - lastStamp + delta : delta - lastStamp;
        lastStamp = delta;
        while (elapsed > 20) elapsed -= 20;
        int current = GL11.GL_NEAREST;
        try { for (int i = 0; i < renderPasses.size(); i++) {
            // The filter mode is reapplied to all targets only when it differs from the previous
            // pass.
            int next = filterModes[i]; if (next != current) {
                for (RenderTarget target : targets) target.m_83936_(next); current = next; }
            renderPasses.get(i).m_110065_(elapsed / 20); }
        } finally { for(RenderTarget target:targets)target.m_83936_(GL11.GL_NEAREST); }}
    /**
     * Resolves a name once on first use; a name found in no effect caches an empty binding, and
     * set then writes nothing.
     */
    public void setUniform(String name,float value){Binding binding=bindings.get(name);if(binding==null){List<Uniform>found=new ArrayList<>();if(effects!=null)for(EffectInstance effect:effects){Uniform uniform=effect.m_108952_(name);if(uniform!=null)found.add(uniform);}bindings.put(name,binding=new Binding(found.toArray(Uniform[]::new)));}binding.set(value);} }
