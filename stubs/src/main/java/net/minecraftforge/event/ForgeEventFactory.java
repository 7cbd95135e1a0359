// Stand-in for Forge's net.minecraftforge.event.ForgeEventFactory, written for this project.
package net.minecraftforge.event;

public class ForgeEventFactory {
}
