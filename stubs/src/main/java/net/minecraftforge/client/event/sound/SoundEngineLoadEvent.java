// Stand-in for Forge's net.minecraftforge.client.event.sound.SoundEngineLoadEvent, written for this project.
package net.minecraftforge.client.event.sound;

import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus when the sound engine has (re)loaded. */
public class SoundEngineLoadEvent extends Event {}
