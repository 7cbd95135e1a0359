// Stand-in for Forge's net.minecraftforge.event.RegisterCommandsEvent, written for this project.
package net.minecraftforge.event;

public class RegisterCommandsEvent {
}
