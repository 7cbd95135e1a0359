// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants, written for this project.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /** How a key code is read: a keyboard key symbol, a scan code or a mouse button. */
    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
