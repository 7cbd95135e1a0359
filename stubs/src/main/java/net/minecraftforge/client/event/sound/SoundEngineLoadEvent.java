// Stand-in for Forge's net.minecraftforge.client.event.sound.SoundEngineLoadEvent, written for this project.
package net.minecraftforge.client.event.sound;

public class SoundEngineLoadEvent {
}
