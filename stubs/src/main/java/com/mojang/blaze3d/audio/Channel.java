// Stand-in for Minecraft's com.mojang.blaze3d.audio.Channel, written for this project.
package com.mojang.blaze3d.audio;

/** One playing voice. source is the OpenAL source handle; the stand-in has no OpenAL and numbers its voices. */
public class Channel {
    private final int source;

    public Channel(int source) { this.source = source; }

    public int source() { return source; }
}
