// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec, written for this project.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A list of typed, commented, optionally ranged keys backed by a TOML file. Loading reads the file,
 * replaces missing or mistyped entries with their defaults, clamps out-of-range numbers, drops unknown
 * keys and writes the file back when anything had to be corrected.
 */
public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger("ForgeConfigSpec");
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedConfig live;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    public boolean isLoaded() { return live != null; }

    /** Loads the file (written with defaults when absent) and corrects it as described above. */
    public synchronized void load(Path path) {
        // Forge's spec has no such method: there the config tracker opens the mod's file, hands it
        // to the spec to correct and watches it for later edits. This stub reads and writes the
        // TOML itself and never reloads on its own.
        this.file = path;
        CommentedConfig read = null;
        try {
            Files.createDirectories(path.toAbsolutePath().getParent());
            if (Files.exists(path)) {
                try (Reader reader = Files.newBufferedReader(path)) {
                    read = new TomlParser().parse(reader);
                } catch (ParsingException e) {
                    Path backup = path.resolveSibling(path.getFileName() + ".bak");
                    LOGGER.warn("Config file {} could not be parsed ({}); saved as {} and recreated", path, e.getMessage(), backup);
                    Files.copy(path, backup, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        boolean changed = read == null;
        for (ConfigValue<?> value : values) {
            Object raw = read == null ? null : read.get(value.path);
            Object fixed = value.correct(raw);
            if (read != null && !fixed.equals(raw)) {
                LOGGER.warn("Incorrect key {} was corrected from {} to {} in {}", String.join(".", value.path), raw, fixed, path);
                changed = true;
            }
            out.set(value.path, fixed);
            if (value.comment != null) out.setComment(value.path, value.comment);
        }
        sectionComments.forEach(out::setComment);
        if (read != null && leafCount(read) != values.size()) changed = true;
        live = out;
        if (changed) save();
    }

    /** Writes the current values (with comments) to the file they were loaded from. */
    public synchronized void save() {
        if (live == null) throw new IllegalStateException("Config is not loaded");
        new TomlWriter().write(live, file, WritingMode.REPLACE);
    }

    private static int leafCount(UnmodifiableConfig config) {
        int n = 0;
        for (UnmodifiableConfig.Entry e : config.entrySet())
            n += e.getValue() instanceof UnmodifiableConfig sub ? leafCount(sub) : 1;
        return n;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sections = new LinkedHashMap<>();
        private final List<String> current = new ArrayList<>();
        private String comment;

        /** Comment lines for the next define or push. */
        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            current.addAll(split(path));
            if (comment != null) sections.put(List.copyOf(current), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            if (current.isEmpty()) throw new IllegalArgumentException("Attempted to pop more elements than are on the stack");
            current.remove(current.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(path(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path(path), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(path), defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values), Map.copyOf(sections));
            for (ConfigValue<?> value : values) value.spec = spec;
            return spec;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(current);
            path.addAll(split(name));
            return List.copyOf(path);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> v : values)
                if (v.path.equals(value.path)) throw new IllegalArgumentException("Config key " + String.join(".", value.path) + " defined twice");
            value.comment = value.rangeComment(comment);
            comment = null;
            values.add(value);
            return value;
        }

        private static List<String> split(String path) { return Arrays.asList(path.split("\\.")); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        String comment;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public List<String> getPath() { return path; }

        /** The loaded value; the default while the file has not been loaded yet. */
        @Override
        public T get() {
            if (spec == null) throw new IllegalStateException("Cannot get config value before spec is built");
            synchronized (spec) {
                return spec.live == null ? defaultValue : convert(spec.live.get(path));
            }
        }

        public void set(T value) {
            if (spec == null || spec.live == null) throw new IllegalStateException("Cannot set config value before config is loaded");
            synchronized (spec) {
                // The value is corrected before it is stored, so it is clamped or reset to the
                // default, while Forge's ConfigValue.set stores the given value unchanged.
                spec.live.set(path, correct(value));
            }
        }

        public void save() { spec.save(); }

        @SuppressWarnings("unchecked")
        T convert(Object stored) { return (T) stored; }

        /** The value to keep for what was read: the default when missing or of the wrong type. */
        Object correct(Object raw) {
            return raw != null && raw.getClass() == defaultValue.getClass() ? raw : defaultValue;
        }

        String rangeComment(String comment) { return comment; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) { super(path, defaultValue); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer convert(Object stored) { return ((Number) stored).intValue(); }

        @Override
        Object correct(Object raw) {
            if (!(raw instanceof Integer || raw instanceof Long || raw instanceof Short || raw instanceof Byte)) return defaultValue;
            long v = ((Number) raw).longValue();
            return (int) Math.max(min, Math.min(max, v));
        }

        @Override
        String rangeComment(String comment) { return (comment == null ? "" : comment + "\n") + "Range: " + min + " ~ " + max; }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Double convert(Object stored) { return ((Number) stored).doubleValue(); }

        @Override
        Object correct(Object raw) {
            if (!(raw instanceof Number n) || Double.isNaN(n.doubleValue())) return defaultValue;
            return Math.max(min, Math.min(max, n.doubleValue()));
        }

        @Override
        String rangeComment(String comment) { return (comment == null ? "" : comment + "\n") + "Range: " + min + " ~ " + max; }
    }
}
