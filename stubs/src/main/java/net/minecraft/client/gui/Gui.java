// Stand-in for Minecraft's net.minecraft.client.gui.Gui, written for this project.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** The in-game HUD's text: chat lines and the action bar line. New lines are kept until drained. */
public class Gui {
    protected final Minecraft minecraft;
    private final List<String> chat = new ArrayList<>(), fresh = new ArrayList<>();
    private Component overlayMessage;
    private int overlayTime;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    public void addChat(Component message) { String s = message.getString(); chat.add(s); fresh.add("[chat] " + s); }
    /** setOverlayMessage: the action bar line, shown for 60 ticks */
    public void setOverlayMessage(Component message) { overlayMessage = message; overlayTime = 60; fresh.add("[action bar] " + message.getString()); }

    public List<String> chat() { return chat; }
    public Component overlayMessage() { return overlayTime > 0 ? overlayMessage : null; }

    public void tick() { if (overlayTime > 0) overlayTime--; }

    /** The chat and action bar lines shown since the last call. */
    public List<String> drainMessages() { List<String> out = new ArrayList<>(fresh); fresh.clear(); return out; }
}
