// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractSliderButton, written for this project.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A slider whose value runs 0..1; a click or drag sets it from the mouse's x. */
public abstract class AbstractSliderButton extends AbstractWidget {
    /** value, 0..1 */
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage */
    protected abstract void m_5695_();
    /** applyValue */
    protected abstract void m_5697_();

    public double value() { return f_93577_; }

    /** Sets the value (clamped to 0..1); a change applies it, and the label follows. */
    public void setValue(double value) {
        double old = f_93577_;
        f_93577_ = Math.max(0, Math.min(1, value));
        if (old != f_93577_) m_5697_();
        m_5695_();
    }

    @Override public void onClick(double mx, double my) { setValue((mx - (x + 4)) / (width - 8)); }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(g, mouseX, mouseY, partialTick);
        if (!visible) return;
        int knob = x + (int) (f_93577_ * (width - 8));
        g.m_280509_(knob, y, knob + 8, y + height, 0xFFC0C0C0);
    }

    @Override public String toString() { return super.toString() + " value " + String.format(java.util.Locale.ROOT, "%.3f", f_93577_); }
}
