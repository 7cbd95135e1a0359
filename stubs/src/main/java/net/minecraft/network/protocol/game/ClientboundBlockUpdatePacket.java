// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket, written for this project.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Tells a client the current state of one block. */
public class ClientboundBlockUpdatePacket implements Packet<Object> {
    private final BlockPos pos;
    private final BlockState state;

    public ClientboundBlockUpdatePacket(Level level, BlockPos pos) { this(pos, level.m_8055_(pos)); }
    public ClientboundBlockUpdatePacket(BlockPos pos, BlockState state) { this.pos = pos.m_7949_(); this.state = state; }
    @Override public String toString() { return "BlockUpdate{" + pos + " -> " + state + "}"; }
}
