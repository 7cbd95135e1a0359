// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour, written for this project.
package net.minecraft.world.level.block.state;

public class BlockBehaviour {
    public static class Properties {
    }
}
