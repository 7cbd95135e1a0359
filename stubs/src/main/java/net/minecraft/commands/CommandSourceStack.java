// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack, written for this project.
package net.minecraft.commands;

public class CommandSourceStack {
}
