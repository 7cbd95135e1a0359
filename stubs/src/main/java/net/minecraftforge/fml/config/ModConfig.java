// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig, written for this project.
package net.minecraftforge.fml.config;

public class ModConfig {
    public static enum Type {
    }
}
