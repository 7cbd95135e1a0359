// Stand-in for Minecraft's net.minecraft.client.gui.components.Button, written for this project.
package net.minecraft.client.gui.components;

public class Button {
}
