// Stand-in for Minecraft's net.minecraft.world.level.block.DoorBlock, written for this project.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A two-block door: both halves carry the same facing, open, hinge and powered values. */
public class DoorBlock extends Block {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /** OPEN */
    public static final BooleanProperty f_52727_ = BooleanProperty.create("open");
    public static final EnumProperty<DoorHingeSide> HINGE = EnumProperty.create("hinge", DoorHingeSide.class);
    /** POWERED */
    public static final BooleanProperty f_52729_ = BooleanProperty.create("powered");
    /** HALF */
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = EnumProperty.create("half", DoubleBlockHalf.class);

    private static final double THICKNESS = 3 / 16.0;
    private final boolean handOpens;

    public DoorBlock(BlockBehaviour.Properties properties, boolean handOpens) {
        super(properties);
        this.handOpens = handOpens;
        registerDefaultState(m_49966_().m_61124_(FACING, Direction.NORTH).m_61124_(f_52727_, false).m_61124_(HINGE, DoorHingeSide.LEFT)
                .m_61124_(f_52729_, false).m_61124_(f_52730_, DoubleBlockHalf.LOWER));
    }

    @Override protected List<Property<?>> stateProperties() { return List.of(FACING, f_52727_, HINGE, f_52729_, f_52730_); }

    /** The thin slab the door occupies: on its facing side when closed, along the hinge side when open. */
    @Override public VoxelShape collisionShape(BlockState s) {
        Direction facing = s.m_61143_(FACING);
        if (s.m_61143_(f_52727_)) facing = s.m_61143_(HINGE) == DoorHingeSide.RIGHT ? counterClockwise(facing) : clockwise(facing);
        return switch (facing) {
            case NORTH -> Shapes.m_83048_(0, 0, 1 - THICKNESS, 1, 1, 1);
            case SOUTH -> Shapes.m_83048_(0, 0, 0, 1, 1, THICKNESS);
            case WEST -> Shapes.m_83048_(1 - THICKNESS, 0, 0, 1, 1, 1);
            default -> Shapes.m_83048_(0, 0, 0, THICKNESS, 1, 1);
        };
    }
    private static Direction clockwise(Direction d) { return switch (d) { case NORTH -> Direction.EAST; case EAST -> Direction.SOUTH; case SOUTH -> Direction.WEST; default -> Direction.NORTH; }; }
    private static Direction counterClockwise(Direction d) { return clockwise(clockwise(clockwise(d))); }

    /** setOpen: opens or closes both halves and plays the door sound. */
    public void m_153165_(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (!state.m_60713_(this) || state.m_61143_(f_52727_) == open) return;
        // Vanilla sets only this half and lets the neighbour update copy the value to the other
        // half; this stub writes both halves directly and emits no game event.
        setBoth(level, state, pos, open);
        // Heard by everyone but the player who moved it (that player's own client plays it).
        String name = (handOpens ? "block.wooden_door." : "block.iron_door.") + (open ? "open" : "close");
        // Pitch is fixed at 1, where vanilla picks it at random between 0.9 and 1.
        level.m_5594_(entity instanceof Player p ? p : null, pos, net.minecraft.sounds.SoundEvent.m_262824_(new net.minecraft.resources.ResourceLocation("minecraft", name)),
                net.minecraft.sounds.SoundSource.BLOCKS, 1F, 1F);
    }

    /** use: a hand opens a wooden door; iron doors need redstone. */
    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!handOpens) return InteractionResult.PASS;
        m_153165_(player, level, state, pos, !state.m_61143_(f_52727_));
        return InteractionResult.SUCCESS;
    }

    private void setBoth(Level level, BlockState state, BlockPos pos, boolean open) {
        BlockPos other = state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
        level.m_7731_(pos, state.m_61124_(f_52727_, open), 10);
        BlockState otherState = level.m_8055_(other);
        if (otherState.m_60713_(this)) level.m_7731_(other, otherState.m_61124_(f_52727_, open), 10);
    }
}
