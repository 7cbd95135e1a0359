// Stand-in for Minecraft's net.minecraft.world.item.context.UseOnContext, written for this project.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A right-click with an item on a block face. */
public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos pos;
    private final Direction face;

    /**
     * Minecraft's takes a BlockHitResult and fixes the held stack when built; this stub reads the
     * hand on each call.
     */
    public UseOnContext(Level level, Player player, InteractionHand hand, BlockPos pos, Direction face) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    /** getLevel */
    public Level m_43725_() { return level; }

    /** getPlayer */
    public Player m_43723_() { return player; }

    /** getClickedPos */
    public BlockPos m_8083_() { return pos; }

    /** getClickedFace */
    public Direction m_43719_() { return face; }

    /** getItemInHand */
    public ItemStack m_43722_() { return player == null ? ItemStack.f_41583_ : player.m_21120_(hand); }
}
