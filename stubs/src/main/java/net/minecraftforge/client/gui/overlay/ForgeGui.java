// Stand-in for Forge's net.minecraftforge.client.gui.overlay.ForgeGui, written for this project.
package net.minecraftforge.client.gui.overlay;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** The HUD: the game's own action bar line, then the registered overlays in order, each frame. */
public class ForgeGui extends Gui {
    private final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();

    public ForgeGui(Minecraft minecraft) { super(minecraft); }

    public void addOverlay(ResourceLocation id, IGuiOverlay overlay) {
        if (overlays.putIfAbsent(id, overlay) != null) throw new IllegalStateException("Overlay " + id + " is already registered");
    }

    public Map<ResourceLocation, IGuiOverlay> overlays() { return overlays; }

    /**
     * Draws only the action bar line and the overlays added here, while Forge's ForgeGui draws its
     * whole HUD, hotbar and health included.
     */
    public void render(GuiGraphics g, float partialTick) {
        int w = g.m_280182_(), h = g.m_280206_();
        if (!minecraft.f_91066_.f_92062_) {
            Component bar = overlayMessage();
            if (bar != null) g.m_280653_(minecraft.f_91062_, bar, w / 2, h - 68, 0xFFFFFF);
        }
        for (IGuiOverlay overlay : overlays.values()) overlay.render(this, g, partialTick, w, h);
    }
}
