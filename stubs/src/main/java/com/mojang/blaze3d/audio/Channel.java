// Stand-in for Minecraft's com.mojang.blaze3d.audio.Channel, written for this project.
package com.mojang.blaze3d.audio;

/** One playing voice. f_83642_ is the OpenAL source handle; the stand-in has no OpenAL and numbers its voices. */
public class Channel {
    private final int f_83642_;

    public Channel(int source) { this.f_83642_ = source; }
}
