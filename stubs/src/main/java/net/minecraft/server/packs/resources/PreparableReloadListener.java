// Stand-in for Minecraft's net.minecraft.server.packs.resources.PreparableReloadListener, written for this project.
package net.minecraft.server.packs.resources;

/** Something that reloads from the resources (the stand-in reloads in place, on the calling thread). */
public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
