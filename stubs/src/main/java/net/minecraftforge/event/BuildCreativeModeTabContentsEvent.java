// Stand-in for Forge's net.minecraftforge.event.BuildCreativeModeTabContentsEvent, written for this project.
package net.minecraftforge.event;

public class BuildCreativeModeTabContentsEvent {
}
