// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager, written for this project.
package net.minecraft.client.renderer.texture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Loads textures from the resource manager when first bound: one that is not there is reported and
 * drawn as the missing texture, as the game does. Vanilla textures are not shipped with the stand-in.
 */
public class TextureManager {
    private final ResourceManager resourceManager;
    private final Map<ResourceLocation, String> bound = new LinkedHashMap<>();
    private final List<ResourceLocation> newlyMissing = new ArrayList<>();

    public TextureManager(ResourceManager resourceManager) { this.resourceManager = resourceManager; }

    /** bindForSetup */
    public void m_174784_(ResourceLocation texture) { status(texture); }

    /** Loads the texture on first use: "found", "vanilla" (the game's own, not shipped here) or "missing". */
    public String status(ResourceLocation texture) {
        return bound.computeIfAbsent(texture, t -> {
            if (resourceManager.m_213713_(t).isPresent()) return "found";
            if (t.m_135827_().equals("minecraft")) return "vanilla";
            newlyMissing.add(t);
            return "missing";
        });
    }
    public Set<ResourceLocation> bound() { return bound.keySet(); }
    /** Textures that failed to load since the last call; clears them. */
    public List<ResourceLocation> takeMissing() {
        List<ResourceLocation> out = List.copyOf(newlyMissing);
        newlyMissing.clear();
        return out;
    }
    public ResourceManager resourceManager() { return resourceManager; }
}
