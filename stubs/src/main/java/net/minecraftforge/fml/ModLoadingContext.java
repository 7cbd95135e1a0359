// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext, written for this project.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** What the mod being constructed registers: its config files and extension points. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String activeModId = "minecraft";
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<String, Map<Class<?>, Supplier<?>>> extensions = new HashMap<>();

    public static ModLoadingContext get() { return INSTANCE; }

    void setActiveModId(String modId) { activeModId = modId; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, activeModId));
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, activeModId, fileName));
    }

    /** Every config registered so far, in registration order. */
    public List<ModConfig> getConfigs() { return List.copyOf(configs); }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<? extends T> extension) {
        extensions.computeIfAbsent(activeModId, id -> new HashMap<>()).put(point, extension);
    }

    /** The extension a mod registered for this point, e.g. its config screen factory. */
    public <T> Optional<T> getExtensionPoint(String modId, Class<T> point) {
        Supplier<?> supplier = extensions.getOrDefault(modId, Map.of()).get(point);
        return supplier == null ? Optional.empty() : Optional.of(point.cast(supplier.get()));
    }
}
