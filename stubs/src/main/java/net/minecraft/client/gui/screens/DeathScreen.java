// Stand-in for Minecraft's net.minecraft.client.gui.screens.DeathScreen, written for this project.
package net.minecraft.client.gui.screens;

public class DeathScreen {
}
