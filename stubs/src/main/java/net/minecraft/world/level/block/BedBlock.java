// Stand-in for Minecraft's net.minecraft.world.level.block.BedBlock, written for this project.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A two-block bed: FOOT and HEAD parts, FACING toward the head, OCCUPIED while someone sleeps. */
public class BedBlock extends HorizontalDirectionalBlock {
    /** PART */
    public static final EnumProperty<BedPart> f_49440_ = EnumProperty.create("part", BedPart.class);
    /** OCCUPIED */
    public static final BooleanProperty f_49441_ = BooleanProperty.create("occupied");
    private static final VoxelShape SHAPE = Shapes.m_83048_(0, 0, 0, 1, 9 / 16.0, 1);

    public BedBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(m_49966_().m_61124_(f_54117_, Direction.NORTH).m_61124_(f_49440_, BedPart.FOOT).m_61124_(f_49441_, false));
    }

    /** use: lie down at night (the head half; the bed becomes the respawn point), else say why not */
    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        BlockPos head = state.m_61143_(f_49440_) == BedPart.HEAD ? pos : pos.m_121945_(state.m_61143_(f_54117_));
        BlockState at = level.m_8055_(head);
        if (!(at.m_60734_() instanceof BedBlock)) return InteractionResult.PASS;
        // Unlike vanilla, where a bed in a dimension without respawning explodes and an occupied
        // bed can eject a sleeping villager, this stub only refuses for daytime or occupancy,
        // never explodes and does no monster or distance checks.
        String refusal = !level.m_46462_() ? "block.minecraft.bed.no_sleep" : at.m_61143_(f_49441_) ? "block.minecraft.bed.occupied" : player.m_5803_() ? "" : null;
        if (refusal == null) player.m_5802_(head);
        else if (!refusal.isEmpty()) player.m_5661_(Component.m_237115_(refusal), true);
        return InteractionResult.SUCCESS;
    }

    @Override protected List<Property<?>> stateProperties() { return List.of(f_54117_, f_49440_, f_49441_); }
    @Override public VoxelShape collisionShape(BlockState state) { return SHAPE; }
}
