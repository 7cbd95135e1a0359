// Stand-in for Minecraft's net.minecraft.client.KeyMapping, written for this project.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** A named key binding: presses are counted until consumed, and the key is down until released. */
public class KeyMapping {
    private final String name, category;
    private final InputConstants.Type type;
    private int key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name; this.type = type; this.key = key; this.category = category;
    }

    public String getName() { return name; }
    public int getKey() { return key; }
    public void setKey(int key) { this.key = key; }

    /** consumeClick: true once per press not yet consumed */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void press() { clickCount++; down = true; }
    public void release() { down = false; }

    @Override public String toString() { return name + " (" + type + " " + key + ")"; }
}
