// Stand-in for Forge's net.minecraftforge.client.ConfigScreenHandler, written for this project.
package net.minecraftforge.client;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ConfigScreenHandler {
    /** The mods list's config button: builds the mod's config screen over the current one. */
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {}
}
