// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage, written for this project.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** Named saved data of one level. Saved data is kept as NBT in memory, so a fresh load reads what was saved. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    /** computeIfAbsent(load, create, name) */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData d = cache.get(name);
        if (d == null) {
            CompoundTag tag = saved.get(name);
            d = tag != null ? load.apply(tag.m_6426_()) : create.get();
            cache.put(name, d);
        }
        return (T) d;
    }
    /** save: writes every dirty data */
    public void m_78151_() {
        cache.forEach((name, d) -> {
            if (d.m_77764_()) { saved.put(name, d.m_7176_(new CompoundTag())); d.m_77760_(false); }
        });
    }
}
