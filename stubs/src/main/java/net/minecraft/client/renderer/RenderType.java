// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType, written for this project.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

/** A named way of drawing (shader and state), optionally bound to one texture. One instance per name and texture. */
public class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return TYPES.computeIfAbsent(texture == null ? name : name + "(" + texture + ")", k -> new RenderType(name, texture));
    }

    /** solid (block layer) */
    public static RenderType m_110451_() { return of("solid", null); }
    /** cutoutMipped (block layer) */
    public static RenderType m_110457_() { return of("cutout_mipped", null); }
    /** cutout (block layer) */
    public static RenderType m_110463_() { return of("cutout", null); }
    /** translucent (block layer) */
    public static RenderType m_110466_() { return of("translucent", null); }
    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture) { return of("entity_cutout_no_cull", texture); }
    /** eyes: full-bright, additive */
    public static RenderType m_110488_(ResourceLocation texture) { return of("eyes", texture); }
    /** lines */
    public static RenderType m_110504_() { return of("lines", null); }

    public String name() { return name; }
    /** The bound texture, or null. */
    public ResourceLocation texture() { return texture; }
    @Override public String toString() { return texture == null ? name : name + "(" + texture + ")"; }
    @Override public int hashCode() { return Objects.hash(name, texture); }
    @Override public boolean equals(Object o) {
        return o instanceof RenderType t && name.equals(t.name) && Objects.equals(texture, t.texture);
    }
}
