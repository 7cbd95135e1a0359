// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths, written for this project.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The game directory is the working directory (or the one set with loadAbsolutePaths); config/ lies inside it. */
public enum FMLPaths {
    CONFIGDIR("config");

    private static Path root = Path.of("").toAbsolutePath();
    private final String relative;

    FMLPaths(String relative) { this.relative = relative; }

    public static void loadAbsolutePaths(Path gameDir) { root = gameDir.toAbsolutePath().normalize(); }

    /** The directory, created when missing. */
    public Path get() {
        Path path = root.resolve(relative);
        try {
            Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return path;
    }
}
