// Stand-in for Forge's net.minecraftforge.client.event.sound.PlaySoundSourceEvent, written for this project.
package net.minecraftforge.client.event.sound;

public class PlaySoundSourceEvent {
}
