// Stand-in for Forge's net.minecraftforge.client.gui.ModListScreen, written for this project.
package net.minecraftforge.client.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;

/** The mods list: an entry per loaded mod selects it; Config opens the screen the selected mod's ConfigScreenFactory builds. */
public class ModListScreen extends Screen {
    private final Screen parent;
    private String selected;

    public ModListScreen(Screen parent) { super(Component.m_237115_("fml.menu.mods.title")); this.parent = parent; }

    /**
     * Builds only a button per mod id plus Config and Done, while Forge's screen also has a search
     * box, sort buttons and a mod info panel.
     */
    @Override protected void m_7856_() {
        int y = 30;
        for (String id : ModList.get().ids()) {
            m_142416_(Button.m_253074_(Component.m_237113_(id.equals(selected) ? "> " + id : id), b -> { selected = id; m_232761_(); }).m_252987_(10, y, 140, 20).m_253136_());
            y += 22;
        }
        var factory = selected == null ? null : ModLoadingContext.get().getExtensionPoint(selected, ConfigScreenHandler.ConfigScreenFactory.class).orElse(null);
        Button config = Button.m_253074_(Component.m_237115_("fml.menu.mods.config"),
                b -> f_96541_.m_91152_(factory.screenFunction().apply(f_96541_, this))).m_252987_(160, f_96544_ - 52, 140, 20).m_253136_();
        config.f_93623_ = factory != null;
        m_142416_(config);
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_()).m_252987_(160, f_96544_ - 28, 140, 20).m_253136_());
    }

    @Override public void m_7379_() { f_96541_.m_91152_(parent); }
}
