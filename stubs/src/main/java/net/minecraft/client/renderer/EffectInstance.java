// Stand-in for Minecraft's net.minecraft.client.renderer.EffectInstance, written for this project.
package net.minecraft.client.renderer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * A post-processing program read from {@code assets/<ns>/shaders/program/<name>.json}: its samplers
 * and uniforms. The vertex and fragment sources must exist; the GLSL is not compiled.
 */
public class EffectInstance implements AutoCloseable {
    private final String name;
    private final String vertex, fragment;
    private final List<String> samplers = new ArrayList<>();
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();
    private final Map<String, Object> samplerBindings = new LinkedHashMap<>();
    private boolean closed;

    public EffectInstance(ResourceManager resources, String name) throws IOException {
        this.name = name;
        ResourceLocation program = program(name, ".json");
        JsonObject json;
        try (BufferedReader reader = resources.m_215593_(program).m_215508_()) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid shader program " + program + ": " + e.getMessage(), e);
        }
        vertex = json.get("vertex").getAsString();
        fragment = json.get("fragment").getAsString();
        for (String[] src : new String[][] {{vertex, ".vsh"}, {fragment, ".fsh"}}) {
            try (BufferedReader ignored = resources.m_215593_(program(src[0], src[1])).m_215508_()) { }
        }
        if (json.has("samplers")) for (JsonElement s : json.getAsJsonArray("samplers"))
            samplers.add(s.getAsJsonObject().get("name").getAsString());
        if (json.has("uniforms")) for (JsonElement e : json.getAsJsonArray("uniforms")) {
            JsonObject u = e.getAsJsonObject();
            String uniformName = u.get("name").getAsString();
            int count = u.get("count").getAsInt();
            JsonArray values = u.getAsJsonArray("values");
            if (values.size() != count && values.size() != 1)
                throw new IOException("Invalid amount of values specified for uniform " + uniformName + " in " + program);
            // Every uniform becomes a float array of count values and the JSON type field is not
            // read, unlike Minecraft, which builds int, float or matrix uniforms from it.
            Uniform uniform = new Uniform(uniformName, count);
            float[] v = new float[count];
            for (int i = 0; i < count; i++) v[i] = values.get(values.size() == 1 ? 0 : i).getAsFloat();
            uniform.m_5941_(v);
            uniforms.put(uniformName, uniform);
        }
    }

    private static ResourceLocation program(String name, String suffix) {
        int colon = name.indexOf(':');
        String ns = colon < 0 ? "minecraft" : name.substring(0, colon);
        return new ResourceLocation(ns, "shaders/program/" + name.substring(colon + 1) + suffix);
    }

    /** getName */
    public String m_108962_() { return name; }
    /** getUniform: null when the program declares no such uniform */
    public Uniform m_108952_(String uniformName) { return uniforms.get(uniformName); }
    /** setSampler */
    public void m_108954_(String sampler, Object source) { samplerBindings.put(sampler, source); }
    public List<String> samplers() { return samplers; }
    public Map<String, Uniform> uniforms() { return uniforms; }
    public boolean closed() { return closed; }
    /**
     * This only sets the flag; Minecraft's close also closes the uniforms and releases the GL
     * program.
     */
    @Override public void close() { closed = true; }
}
