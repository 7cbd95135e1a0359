// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget, written for this project.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A labelled box on a screen that can be clicked while active and visible. */
public abstract class AbstractWidget implements Renderable {
    protected int x, y, width, height;
    /** active: an inactive widget is drawn greyed and ignores clicks */
    public boolean f_93623_ = true;
    public boolean visible = true;
    private Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Component getMessage() { return message; }
    /** The label as the player reads it. */
    public String label() { return message.getString(); }
    public Tooltip tooltip() { return tooltip; }

    /** setMessage */
    public void m_93666_(Component message) { this.message = message; }
    /** setTooltip */
    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; }

    public boolean isMouseOver(double mx, double my) {
        return visible && mx >= x && my >= y && mx < x + width && my < y + height;
    }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        g.m_280509_(x, y, x + width, y + height, f_93623_ ? 0xFF6F6F6F : 0xFF2C2C2C);
        g.m_280653_(Minecraft.m_91087_().f_91062_, message, x + width / 2, y + (height - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    /** mouseClicked */
    public boolean m_6375_(double mx, double my, int button) {
        if (!f_93623_ || !visible || button != 0 || !isMouseOver(mx, my)) return false;
        // Minecraft plays the button click sound before onClick; this stub plays no sound.
        onClick(mx, my);
        return true;
    }

    public void onClick(double mx, double my) {}

    @Override public String toString() {
        Class<?> c = getClass();
        while (c.getSimpleName().isEmpty()) c = c.getSuperclass();
        return c.getSimpleName() + " \"" + label() + "\"" + (f_93623_ ? "" : " (inactive)")
                + (tooltip == null ? "" : " tip: " + tooltip.message().getString());
    }
}
