// Stand-in for Minecraft's net.minecraft.Util, written for this project.
package net.minecraft;

public final class Util {
    private Util() {}
    /** The stand-in game's clock in milliseconds: the host advances it by 50 ms per tick (20 ticks per second). */
    private static volatile long gameMillis;
    public static void advanceMillis(long ms) { gameMillis += ms; }
    /** getMillis: a monotonic clock in milliseconds */
    public static long m_137550_() { return gameMillis; }
}
