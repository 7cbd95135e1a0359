// Stand-in for Minecraft's com.mojang.logging.LogUtils, written for this project.
package com.mojang.logging;

public class LogUtils {
}
