// Stand-in for Minecraft's net.minecraft.locale.Language, written for this project.
package net.minecraft.locale;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/** The en_us translations of every assets/NS/lang/en_us.json on the class path; a missing key reads as itself. */
public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = load();
        return instance;
    }

    /**
     * reload has no counterpart in the game's Language: it drops the cached table so the next read
     * scans the class path again.
     */
    public static synchronized Language reload() { instance = null; return getInstance(); }

    private static Language load() {
        Language language = new Language();
        for (Map.Entry<String, URL> file : assetFiles("lang/en_us.json")) {
            try (Reader reader = new InputStreamReader(file.getValue().openStream(), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet())
                    language.table.put(e.getKey(), e.getValue().getAsString());
            } catch (Exception error) {
                org.slf4j.LoggerFactory.getLogger(Language.class).warn("Skipped language file {}: {}", file.getValue(), error.toString());
            }
        }
        return language;
    }

    public String get(String key) { return table.getOrDefault(key, key); }
    /** The translation, or null when no file names the key. */
    public String lookup(String key) { return table.get(key); }
    public boolean has(String key) { return table.containsKey(key); }

    /** Every assets/NS/RELATIVE on the class path, as (namespace, url), namespaces in name order. */
    public static List<Map.Entry<String, URL>> assetFiles(String relative) {
        List<Map.Entry<String, URL>> found = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = Language.class.getClassLoader();
        try {
            for (String ns : namespaces(loader)) {
                Enumeration<URL> urls = loader.getResources("assets/" + ns + "/" + relative);
                while (urls.hasMoreElements()) found.add(new AbstractMap.SimpleEntry<>(ns, urls.nextElement()));
            }
        } catch (Exception error) {
            org.slf4j.LoggerFactory.getLogger(Language.class).warn("Could not list assets: {}", error.toString());
        }
        return found;
    }

    private static TreeSet<String> namespaces(ClassLoader loader) throws Exception {
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> roots = loader.getResources("assets");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if (root.getProtocol().equals("file")) {
                File[] dirs = new File(root.toURI()).listFiles(File::isDirectory);
                if (dirs != null) for (File dir : dirs) names.add(dir.getName());
            } else if (root.getProtocol().equals("jar")) {
                JarURLConnection connection = (JarURLConnection) root.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String[] parts = entries.nextElement().getName().split("/");
                        if (parts.length > 2 && parts[0].equals("assets")) names.add(parts[1]);
                    }
                }
            }
        }
        return names;
    }
}
