// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent, written for this project.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;

/** Mod bus: registered key mappings are bound in the options and receive key presses. */
public class RegisterKeyMappingsEvent extends Event {
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) { this.options = options; }

    public void register(KeyMapping key) { options.addKeyMapping(key); }
}
