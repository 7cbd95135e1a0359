// Stand-in for Minecraft's net.minecraft.commands.arguments.UuidArgument, written for this project.
package net.minecraft.commands.arguments;

public class UuidArgument {
}
