/*
 * Settings screen for the lunar options in ShaderSettings.current: four on/off buttons and an
 * intensity slider, each writing to the shared settings object and saving at once, plus a Done
 * button that returns to the parent screen.
 */
package tobi.tbp.client;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class LunarSettingsScreen extends Screen {
    private final Screen parent;

    public LunarSettingsScreen(Screen parent) {
        super(Component.m_237115_("tbp.lunar.settings"));
        this.parent = parent;
    }

    /**
     * The label is built once from get's value when the button is created, so after flipping and
     * saving, the handler calls m_232761_. y is the button's top edge; the button is 300 wide and
     * centred.
     */
    private void toggle(int y, String key, BooleanSupplier get, Consumer<Boolean> set) {
        m_142416_(Button.m_253074_(Component.m_237115_(key).m_130946_(": ")
                        .m_7220_(Component.m_237115_(get.getAsBoolean() ? "options.on" : "options.off")), button -> {
            set.accept(!get.getAsBoolean());
            ShaderSettings.current.save();
            this.m_232761_();
        }).m_252987_(this.f_96543_ / 2 - 150, y, 300, 20).m_253136_());
    }

    @Override
    protected void m_7856_() {
        var settings = ShaderSettings.current;
        // Buttons are placed by y, not by call order: this one sits last at 158, below the slider
        // at 132, with rows 26 apart starting from 52.
        toggle(158, "tbp.moon.watching", () -> settings.moonWatching, value -> settings.moonWatching = value);
        toggle(52, "tbp.lunar.moon", () -> settings.lunarMoon, value -> settings.lunarMoon = value);
        toggle(78, "tbp.lunar.fallback", () -> settings.lunarFallback, value -> settings.lunarFallback = value);
        toggle(104, "tbp.lunar.motion", () -> settings.lunarMotion, value -> settings.lunarMotion = value);
        // Created with an empty message; the instance initializer calls m_5695_ so the percentage
        // label exists before the first draw.
        m_142416_(new AbstractSliderButton(this.f_96543_ / 2 - 150, 132, 300, 20, Component.m_237119_(),
                settings.lunarIntensity) {
            {
                m_5695_();
            }

            protected void m_5695_() {
                // f_93577_ is shown as a whole percentage; for example, 0.375 rounds to 38%.
                m_93666_(Component.m_237115_("tbp.lunar.intensity").m_130946_(
                        ": " + Math.round(f_93577_ * 100) + "%"));
            }

            // The setting stores the raw slider value, not the rounded percentage, and is saved on
            // each call.
            protected void m_5697_() {
                settings.lunarIntensity = (float) f_93577_;
                settings.save();
            }
        });
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), button -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - 150, this.f_96544_ - 30, 300, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Title is centred at y 25 and drawn after the widgets.
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 25, 0xBFCBBF);
    }

    @Override
    public void m_7379_() {
        // Returns to the screen passed to the constructor instead of closing back to the game.
        this.f_96541_.m_91152_(parent);
    }
}
