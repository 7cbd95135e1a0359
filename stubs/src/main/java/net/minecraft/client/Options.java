// Stand-in for Minecraft's net.minecraft.client.Options, written for this project.
package net.minecraft.client;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The client options, kept in options.txt in the game directory; key presses go to the bound key mappings. */
public class Options {
    private final Path file;
    /** hideGui (F1) */
    public boolean f_92062_;
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>("renderDistance", 12, v -> v >= 2 && v <= 32);
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Map<String, Integer> savedKeys = new HashMap<>();

    public Options(Path gameDirectory) {
        file = gameDirectory.resolve("options.txt");
        load();
    }

    /** renderDistance, in chunks */
    public OptionInstance<Integer> m_231984_() { return renderDistance; }

    public List<KeyMapping> keyMappings() { return keyMappings; }
    /** Binds a mapping; a key saved for it in options.txt replaces its default. */
    public void addKeyMapping(KeyMapping key) {
        if (keyMappings.contains(key)) return;
        keyMappings.add(key);
        Integer saved = savedKeys.get(key.getName());
        if (saved != null) key.setKey(saved);
    }

    /** Presses (down) or releases every bound mapping on this key code; false when none is bound to it. */
    public boolean key(int code, boolean down) {
        boolean bound = false;
        for (KeyMapping k : keyMappings) if (k.getKey() == code) { bound = true; if (down) k.press(); else k.release(); }
        return bound;
    }

    private void load() {
        if (!Files.isRegularFile(file)) return;
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String name = line.substring(0, colon), value = line.substring(colon + 1).trim();
                if (name.equals("renderDistance")) renderDistance.m_231514_(Integer.parseInt(value));
                else if (name.startsWith("key_")) savedKeys.put(name.substring(4), Integer.parseInt(value));
            }
        } catch (IOException | NumberFormatException error) {
            org.slf4j.LoggerFactory.getLogger(Options.class).error("Failed to load options", error);
        }
    }

    /** save: writes options.txt */
    public void m_92169_() {
        StringBuilder out = new StringBuilder("renderDistance:" + renderDistance.m_231551_() + "\n");
        for (KeyMapping k : keyMappings) out.append("key_").append(k.getName()).append(':').append(k.getKey()).append('\n');
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, out, StandardCharsets.UTF_8);
        } catch (IOException error) {
            org.slf4j.LoggerFactory.getLogger(Options.class).error("Failed to save options", error);
        }
    }
}
