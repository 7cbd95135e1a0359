/*
 * Two-page settings screen for the reality features: one page toggles each RealityEvent bit, the
 * other sets skin, distortion, breathing, rapid-change and camera options. The top button flips
 * the page flag and rebuilds all widgets, so every layout choice is made again in m_7856_. Each
 * control writes straight into ShaderSettings.current and saves at once, and closing the screen
 * saves again and returns to the parent screen.
 */
package tobi.tbp.client;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import tobi.tbp.reality.RealityEvent;

public final class LyingSettingsScreen extends Screen {
    private final Screen parent;
    private boolean visuals;
    public LyingSettingsScreen(Screen parent) { super(Component.m_237115_("tbp.lying.settings")); this.parent = parent; }
    protected void m_7856_() {
        // Width is capped at 350 and centred, and half is one column width with a 4 px gap between
        // the two columns.
        int width = Math.min(350, f_96543_ - 20), x = (f_96543_ - width) / 2, half = (width - 4) / 2; var s = ShaderSettings.current;
        m_142416_(Button.m_253074_(Component.m_237115_(visuals ? "tbp.lying.features" : "tbp.lying.visuals"), b -> { visuals = !visuals; m_232761_(); }).m_252987_(x, 34, width, 20).m_253136_());
        if (!visuals) for (int i = 0; i < RealityEvent.values().length; i++) {
            var event = RealityEvent.values()[i];
            // Buttons sit in two columns with 22 px rows: at width 350, half is 173, so odd
            // indices start at x + 177. The XOR toggles just this event's bit, and the button is
            // relabelled in place without a rebuild.
            m_142416_(Button.m_253074_(label(event), b -> { s.realityFeatures ^= event.bit(); b.m_93666_(label(event)); s.save(); }).m_252987_(x + i % 2 * (half + 4), 60 + i / 2 * 22, half, 20).m_253136_());
        }
        else {
            // These toggles rebuild the whole screen after saving, because their labels are built
            // from the setting values when the widgets are created.
            m_142416_(Button.m_253074_(Component.m_237110_("tbp.lying.skin", s.fakePlayerOwnSkin), b -> { s.fakePlayerOwnSkin = !s.fakePlayerOwnSkin; s.save(); m_232761_(); }).m_252987_(x, 60, width, 20).m_253136_());
            m_142416_(new Slider(x, 86, width, "tbp.lying.distortion", s.desyncIntensity, v -> s.desyncIntensity = v));
            m_142416_(new Slider(x, 112, width, "tbp.lying.breathing", s.breathingIntensity, v -> s.breathingIntensity = v));
            m_142416_(Button.m_253074_(Component.m_237115_("tbp.reduced_changes").m_130946_(": " + s.reduceRapidChanges), b -> { s.reduceRapidChanges = !s.reduceRapidChanges; s.save(); m_232761_(); }).m_252987_(x, 138, width, 20).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237115_("tbp.camera").m_130946_(": " + s.cameraMotion), b -> { s.cameraMotion = !s.cameraMotion; s.save(); m_232761_(); }).m_252987_(x, 162, width, 20).m_253136_());
        }
        // Passes this screen as the parent, so closing the lunar screen returns here.
        m_142416_(Button.m_253074_(Component.m_237115_("tbp.lunar.settings"), b -> f_96541_.m_91152_(new LunarSettingsScreen(this))).m_252987_(x, f_96544_ - 52, width, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_()).m_252987_(x, f_96544_ - 28, width, 20).m_253136_());
    }
    /**
     * Reads the bit fresh from the current settings each time, so the label shows the value after
     * the toggle.
     */
    private Component label(RealityEvent event) { return Component.m_237115_("tbp.lying." + event.id()).m_130946_(": ").m_7220_(Component.m_237115_((ShaderSettings.current.realityFeatures & event.bit()) != 0 ? "options.on" : "options.off")); }
    @Override public void m_88315_(GuiGraphics graphics, int mx, int my, float partial) { super.m_88315_(graphics, mx, my, partial); graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 15, 0xC4D3CA); }
    @Override public void m_7379_() { ShaderSettings.current.save(); f_96541_.m_91152_(parent); }
    private static final class Slider extends AbstractSliderButton {
        private final String key; private final Consumer<Float> setter;
        /**
         * The value is treated as a 0–1 fraction, and the label is set once here because the base
         * constructor starts with an empty message.
         */
        Slider(int x, int y, int w, String key, float value, Consumer<Float> setter) { super(x, y, w, 20, Component.m_237119_(), value); this.key = key; this.setter = setter; m_5695_(); }
        protected void m_5695_() { m_93666_(Component.m_237115_(key).m_130946_(": " + Math.round(f_93577_ * 100) + "%")); }
        /**
         * Stores and saves on every value change, so a drag saves repeatedly.
         */
        protected void m_5697_() { setter.accept((float) f_93577_); ShaderSettings.current.save(); }
    }
}
