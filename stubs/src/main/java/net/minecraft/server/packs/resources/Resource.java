// Stand-in for Minecraft's net.minecraft.server.packs.resources.Resource, written for this project.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** One resource file: where it came from and how to open it. */
public class Resource {
    public interface Opener { InputStream open() throws IOException; }

    private final String packId;
    private final Opener opener;

    public Resource(String packId, Opener opener) { this.packId = packId; this.opener = opener; }

    /** open */
    public InputStream m_215507_() throws IOException { return opener.open(); }
    /** openAsReader */
    public BufferedReader m_215508_() throws IOException { return new BufferedReader(new InputStreamReader(m_215507_(), StandardCharsets.UTF_8)); }
}
