// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManagerReloadListener, written for this project.
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener extends PreparableReloadListener {
    /** onResourceManagerReload */
    void m_6213_(ResourceManager manager);

    @Override default void reload(ResourceManager manager) { m_6213_(manager); }
}
