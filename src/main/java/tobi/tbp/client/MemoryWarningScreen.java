/*
 * A fake warning screen that draws an almost opaque dark panel with a title, a body text and a
 * dismiss button. m_86600_ counts ticks and closes the screen after 100. Dismissing and closing
 * both clear the current screen rather than returning to an earlier one.
 */
package tobi.tbp.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Fake warning screen; can be dismissed and closes itself after 100 ticks. */
public final class MemoryWarningScreen extends Screen {
    private int age;
    public MemoryWarningScreen(){ super(Component.m_237115_("tbp.false.warning.title")); }
    @Override protected void m_7856_(){ m_142416_(Button.m_253074_(Component.m_237115_("tbp.false.warning.dismiss"), button -> m_7379_())
            .m_252987_(f_96543_ / 2 - 100, f_96544_ / 2 + 35, 200, 20).m_253136_()); }
    /**
     * Returns false, so the game is not paused while this screen is open.
     */
    @Override public boolean m_7043_(){ return false; }
    /**
     * Closes on the 101st tick, counted only while the screen is open.
     */
    @Override public void m_86600_(){ if (++age > 100) m_7379_(); }
    @Override public void m_7379_(){ f_96541_.m_91152_(null); }
    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick){
        // The fill is drawn first, and super draws the button last so it sits above the panel.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xF00C1112);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, f_96544_ / 2 - 45, 0xADC2B6);
        graphics.m_280653_(f_96547_, Component.m_237115_("tbp.false.warning.body"), f_96543_ / 2, f_96544_ / 2 - 10, 0xCFD8D2);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
