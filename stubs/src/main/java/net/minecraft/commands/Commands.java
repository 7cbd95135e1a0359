// Stand-in for Minecraft's net.minecraft.commands.Commands, written for this project.
package net.minecraft.commands;

public class Commands {
}
