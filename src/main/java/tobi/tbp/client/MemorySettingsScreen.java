/*
 * A settings screen of on/off buttons for smaller atmosphere flags in ShaderSettings.current. Each
 * button flips its flag, saves the settings and rebuilds the screen so the label shows the new
 * value. Switching a flag off also resets the illusion it controls. Done and close both save and
 * return to the parent screen.
 */
package tobi.tbp.client;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Toggles for the smaller atmosphere effects. */
public final class MemorySettingsScreen extends Screen {
    private final Screen parent;
    public MemorySettingsScreen(Screen parent){ super(Component.m_237115_("tbp.memory.settings")); this.parent = parent; }

    /**
     * y is a design slot (54, 80, ... 26 apart) turned into row index (y - 54) / 26. Row height is
     * (height - 82) / 7 held between 20 and 26. For example, a height of 240 gives 22, so slot 132
     * (row 3) sits at 45 + 66 = 111. Rows follow y, not call order.
     */
    private void toggle(int y, String translationKey, BooleanSupplier get, Consumer<Boolean> set){
        m_142416_(Button.m_253074_(Component.m_237115_(translationKey).m_130946_(": ")
                .m_7220_(Component.m_237115_(get.getAsBoolean() ? "options.on" : "options.off")), button -> {
            // Saves on every click, then m_232761_ rebuilds the buttons so the labels read the
            // current values.
            set.accept(!get.getAsBoolean()); ShaderSettings.current.save(); m_232761_(); })
                .m_252987_(f_96543_ / 2 - 150, 45 + (y - 54) / 26 * Math.min(26, Math.max(20, (f_96544_ - 82) / 7)), 300, 20).m_253136_());
    }

    @Override protected void m_7856_(){
        ShaderSettings settings = ShaderSettings.current;
        toggle(54, "tbp.third_footstep", () -> settings.thirdFootstep, value -> { settings.thirdFootstep = value; if (!value) ThirdFootstep.reset(); });
        toggle(80, "tbp.window_silhouettes", () -> settings.windowSilhouettes, value -> { settings.windowSilhouettes = value; if (!value) WindowIllusion.reset(); });
        toggle(106, "tbp.moon.watching", () -> settings.moonWatching, value -> settings.moonWatching = value);
        // Floor minus one resets both the house-memory and the floor-atmosphere illusions.
        toggle(210, "tbp.floor.minus_one", () -> settings.floorMinusOne, value -> { settings.floorMinusOne = value; if (!value){ HouseMemoryIllusion.reset(); FloorAtmosphere.reset(); } });
        toggle(184, "tbp.home.memory", () -> settings.houseMemory, value -> { settings.houseMemory = value; if (!value) HouseMemoryIllusion.reset(); });
        toggle(158, "tbp.distant.player", () -> settings.distantPlayer, value -> { settings.distantPlayer = value; if (!value) DistantPlayerIllusion.reset(); });
        toggle(132, "tbp.sleep.anomalies", () -> settings.sleepAnomalies, value -> { settings.sleepAnomalies = value; if (!value) SleepIllusion.reset(); });
        // The Done button is pinned 30 pixels above the bottom edge.
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), button -> m_7379_()).m_252987_(f_96543_ / 2 - 150, f_96544_ - 30, 300, 20).m_253136_());
    }

    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick){
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 22, 0xC4D3CA);
    }

    /**
     * Saves again on close so the current values are stored.
     */
    @Override public void m_7379_(){ ShaderSettings.current.save(); f_96541_.m_91152_(parent); }
}
