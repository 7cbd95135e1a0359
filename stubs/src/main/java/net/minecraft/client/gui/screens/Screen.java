// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen, written for this project.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;

/** A full-window menu: a title, widgets built by init, rendering, ticking and closing. */
public class Screen implements Renderable {
    public static final int KEY_ESCAPE = 256;
    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    /** width, height */
    public int f_96543_, f_96544_;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    public Component getTitle() { return f_96539_; }
    public List<AbstractWidget> widgets() { return widgets; }

    /** init(minecraft, width, height): sizes the screen and builds its widgets */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft; f_96547_ = minecraft.f_91062_; f_96543_ = width; f_96544_ = height;
        m_232761_();
    }

    /** init: adds the widgets */
    protected void m_7856_() {}

    /** rebuildWidgets */
    protected void m_232761_() { widgets.clear(); m_7856_(); }

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) { widgets.add(widget); return widget; }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : widgets) w.m_88315_(g, mouseX, mouseY, partialTick);
        for (AbstractWidget w : widgets)
            if (w.tooltip() != null && w.isMouseOver(mouseX, mouseY)) g.m_280557_(f_96547_, w.tooltip().message(), mouseX, mouseY);
    }

    /** tick */
    public void m_86600_() {}

    /** onClose */
    public void m_7379_() { f_96541_.m_91152_(null); }

    /** removed: the screen was replaced */
    public void m_7861_() {}

    /** isPauseScreen */
    public boolean m_7043_() { return true; }

    /** shouldCloseOnEsc */
    public boolean m_6913_() { return true; }

    /** mouseClicked: the first widget under the mouse takes the click */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget w : new ArrayList<>(widgets)) if (w.m_6375_(mouseX, mouseY, button)) return true;
        return false;
    }

    /** keyPressed: Escape closes the screen where it may */
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == KEY_ESCAPE && m_6913_()) { m_7379_(); return true; }
        return false;
    }

    /** The widget whose label shows this text (exact first, then containing), or null. */
    public AbstractWidget find(String text) {
        for (AbstractWidget w : widgets) if (w.label().equalsIgnoreCase(text)) return w;
        for (AbstractWidget w : widgets) if (w.label().toLowerCase().contains(text.toLowerCase())) return w;
        return null;
    }

    @Override public String toString() {
        StringBuilder out = new StringBuilder(getClass().getSimpleName()).append(" \"").append(f_96539_.getString()).append('"');
        for (AbstractWidget w : widgets) out.append("\n  ").append(w);
        return out.toString();
    }
}
