// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDeathEvent, written for this project.
package net.minecraftforge.event.entity.living;

public class LivingDeathEvent {
}
