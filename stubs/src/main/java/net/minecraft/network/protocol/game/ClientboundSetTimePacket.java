// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetTimePacket, written for this project.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** Tells clients the game time and day time (a negative day time means the daylight cycle is stopped). */
public class ClientboundSetTimePacket implements Packet<Object> {
    private final long gameTime, dayTime;

    public ClientboundSetTimePacket(long gameTime, long dayTime, boolean daylightCycle) {
        this.gameTime = gameTime;
        this.dayTime = daylightCycle ? dayTime : -dayTime == 0 ? -1 : -dayTime;
    }
    @Override public String toString() { return "SetTime{game=" + gameTime + ", day=" + dayTime + "}"; }
}
