// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager, written for this project.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * Only single-resource lookup here; the game's ResourceManager also lists namespaces, packs and
 * resources.
 */
public interface ResourceManager {
    /** getResource */
    Optional<Resource> m_213713_(ResourceLocation id);

    /** getResourceOrThrow */
    default Resource m_215593_(ResourceLocation id) throws FileNotFoundException {
        return m_213713_(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
    }
}
