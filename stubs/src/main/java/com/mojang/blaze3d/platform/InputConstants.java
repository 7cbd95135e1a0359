// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants, written for this project.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static class Type {
    }
}
