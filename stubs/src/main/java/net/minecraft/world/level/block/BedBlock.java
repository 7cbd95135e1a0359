// Stand-in for Minecraft's net.minecraft.world.level.block.BedBlock, written for this project.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Direction;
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

    @Override protected List<Property<?>> stateProperties() { return List.of(f_54117_, f_49440_, f_49441_); }
    @Override public VoxelShape collisionShape(BlockState state) { return SHAPE; }
}
