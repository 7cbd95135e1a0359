// Stand-in for Forge's net.minecraftforge.client.event.RegisterGuiOverlaysEvent, written for this project.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/** Mod bus: overlays registered here are drawn on the HUD every frame, in registration order. */
public class RegisterGuiOverlaysEvent extends Event {
    private final ForgeGui gui;
    private final String modId;

    /** Fired for the mod modId, whose overlays go on gui. */
    public RegisterGuiOverlaysEvent(ForgeGui gui, String modId) { this.gui = gui; this.modId = modId; }

    /** Registers an overlay above all others, under the mod's namespace. */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        gui.addOverlay(new ResourceLocation(modId, id), overlay);
    }
}
