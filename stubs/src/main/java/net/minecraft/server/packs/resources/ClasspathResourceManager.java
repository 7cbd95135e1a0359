// Stand-in for Minecraft's resource loading, written for this project: resources read from the class path.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Reads "assets/ns/path" (client) or "data/ns/path" (server) from the class path. */
public class ClasspathResourceManager implements ResourceManager {
    private final String root;
    private final ClassLoader loader;

    public ClasspathResourceManager(String root) { this(root, Thread.currentThread().getContextClassLoader()); }
    public ClasspathResourceManager(String root, ClassLoader loader) { this.root = root; this.loader = loader != null ? loader : ClasspathResourceManager.class.getClassLoader(); }

    @Override public Optional<Resource> m_213713_(ResourceLocation id) {
        String path = root + "/" + id.m_135827_() + "/" + id.m_135815_();
        URL url = loader.getResource(path);
        if (url == null) return Optional.empty();
        return Optional.of(new Resource(id.m_135827_(), url::openStream));
    }
}
