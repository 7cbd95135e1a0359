// Stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeCreationEvent, written for this project.
package net.minecraftforge.event.entity;

public class EntityAttributeCreationEvent {
}
