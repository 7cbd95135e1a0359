// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument, written for this project.
package net.minecraft.commands.arguments;

public class EntityArgument {
}
