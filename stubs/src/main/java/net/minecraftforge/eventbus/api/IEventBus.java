// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus, written for this project.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
