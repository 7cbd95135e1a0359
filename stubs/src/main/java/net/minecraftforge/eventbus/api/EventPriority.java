// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority, written for this project.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
}
