// Stand-in for Forge's net.minecraftforge.client.gui.overlay.ForgeGui, written for this project.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
