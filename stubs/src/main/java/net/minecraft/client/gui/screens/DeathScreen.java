// Stand-in for Minecraft's net.minecraft.client.gui.screens.DeathScreen, written for this project.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Shown while the player is dead: the cause of death and a respawn button. */
public class DeathScreen extends Screen {
    private final Component causeOfDeath;
    private final boolean hardcore;

    public DeathScreen(Component causeOfDeath, boolean hardcore) {
        super(Component.m_237115_("deathScreen.title"));
        this.causeOfDeath = causeOfDeath; this.hardcore = hardcore;
    }

    @Override protected void m_7856_() {
        // Minecraft also adds a title-screen button, and in hardcore a spectate one; this stub
        // adds only respawn, none in hardcore.
        if (!hardcore) m_142416_(Button.m_253074_(Component.m_237115_("deathScreen.respawn"), b -> f_96541_.respawn())
                .m_252987_(f_96543_ / 2 - 100, f_96544_ / 4 + 72, 200, 20).m_253136_());
    }

    @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280024_(0, 0, f_96543_, f_96544_, 0x60500000, 0xA0803030);
        g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 30, 0xFFFFFF);
        if (causeOfDeath != null) g.m_280653_(f_96547_, causeOfDeath, f_96543_ / 2, 85, 0xFFFFFF);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override public boolean m_7043_() { return false; }
    @Override public boolean m_6913_() { return false; }
}
