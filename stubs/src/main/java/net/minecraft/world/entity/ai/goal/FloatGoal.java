// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.FloatGoal, written for this project.
package net.minecraft.world.entity.ai.goal;

public class FloatGoal {
}
