// Stand-in for Minecraft's net.minecraft.client.gui.screens.PauseScreen, written for this project.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.ModListScreen;

/** The game menu Escape opens in a world: back to the game, or the mods list (the button Forge adds). */
public class PauseScreen extends Screen {
    public PauseScreen() { super(Component.m_237115_("menu.game")); }

    @Override protected void m_7856_() {
        int x = f_96543_ / 2 - 102, y = f_96544_ / 4;
        m_142416_(Button.m_253074_(Component.m_237115_("menu.returnToGame"), b -> f_96541_.m_91152_(null)).m_252987_(x, y + 24, 204, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("fml.menu.mods"), b -> f_96541_.m_91152_(new ModListScreen(this))).m_252987_(x, y + 48, 204, 20).m_253136_());
    }
}
