// Stand-in for Forge's net.minecraftforge.client.ConfigScreenHandler, written for this project.
package net.minecraftforge.client;

public class ConfigScreenHandler {
    public static interface ConfigScreenFactory {
    }
}
