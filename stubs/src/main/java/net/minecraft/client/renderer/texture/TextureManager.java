// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager, written for this project.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/** Knows the resource manager textures load from and which textures were bound. */
public class TextureManager {
    private final ResourceManager resourceManager;
    private final Set<ResourceLocation> bound = new LinkedHashSet<>();

    public TextureManager(ResourceManager resourceManager) { this.resourceManager = resourceManager; }

    /** bindForSetup */
    public void m_174784_(ResourceLocation texture) { bound.add(texture); }
    public Set<ResourceLocation> bound() { return bound; }
    public ResourceManager resourceManager() { return resourceManager; }
}
