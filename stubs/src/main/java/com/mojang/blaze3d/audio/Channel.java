// Stand-in for Minecraft's com.mojang.blaze3d.audio.Channel, written for this project.
package com.mojang.blaze3d.audio;

public class Channel {
}
