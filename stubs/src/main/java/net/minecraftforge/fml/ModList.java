// Stand-in for Forge's net.minecraftforge.fml.ModList, written for this project.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

/** The ids of the loaded mods: the game, Forge and every mod the loader constructed. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> ids = new LinkedHashSet<>(java.util.List.of("minecraft", "forge"));

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return ids.contains(modId); }

    void add(String modId) { ids.add(modId); }
    /** The loaded mod ids, in loading order (the mods list shows them). */
    public Set<String> ids() { return java.util.Collections.unmodifiableSet(ids); }
}
