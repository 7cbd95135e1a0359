// Stand-in for Minecraft's net.minecraft.world.level.block.Block, written for this project.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.IdMapper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    /** every block state of every block, numbered in creation order */
    public static final IdMapper<BlockState> f_49791_ = new IdMapper<>();
    private static final List<BlockState> STATES = new ArrayList<>();

    private final List<BlockState> states = new ArrayList<>();
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : stateProperties()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> m : combos)
                for (Comparable<?> v : p.m_6908_()) { Map<Property<?>, Comparable<?>> c = new LinkedHashMap<>(m); c.put(p, v); next.add(c); }
            combos = next;
        }
        // Unlike vanilla, which numbers block states only for blocks in the block registry, every
        // Block built here gets state ids when it is constructed, even if it is never registered.
        synchronized (STATES) {
            for (Map<Property<?>, Comparable<?>> m : combos) {
                BlockState s = new BlockState(this, m);
                states.add(s);
                STATES.add(s);
                f_49791_.m_122667_(s);
            }
        }
        defaultState = states.get(0);
    }

    /** The properties this block's states have; subclasses list theirs. */
    protected List<Property<?>> stateProperties() { return List.of(); }
    protected final void registerDefaultState(BlockState state) { defaultState = state; }

    /** defaultBlockState */
    public final BlockState m_49966_() { return defaultState; }
    /** getStateDefinition */
    public StateDefinition m_49965_() { return new StateDefinition(this, stateProperties(), states); }
    public BlockState stateWith(Map<Property<?>, Comparable<?>> values) {
        for (BlockState s : states) if (s.m_61148_().equals(values)) return s;
        throw new IllegalArgumentException("No state " + values + " for " + this);
    }
    /** getId(state) */
    public static int m_49956_(BlockState state) {
        if (state == null) return 0;
        synchronized (STATES) { int i = STATES.indexOf(state); return Math.max(i, 0); }
    }
    /** stateById */
    public static BlockState m_49803_(int id) {
        synchronized (STATES) { return id >= 0 && id < STATES.size() ? STATES.get(id) : Blocks.air().m_49966_(); }
    }

    public BlockBehaviour.Properties properties() { return properties; }
    public VoxelShape collisionShape(BlockState state) { return properties.hasCollision() ? Shapes.m_83144_() : Shapes.m_83040_(); }
    public boolean fullCube(BlockState state) { return properties.hasCollision() && collisionShape(state) == Shapes.m_83144_(); }
    /** Stops sky light: solid, not see-through, or a liquid. */
    public boolean blocksSky(BlockState state) { return properties.isLiquid() || properties.hasCollision() && !properties.isSeeThrough(); }
    public RenderShape renderShape(BlockState state) { return properties.isAir() ? RenderShape.INVISIBLE : RenderShape.MODEL; }
    public FluidState fluidState(BlockState state) { return Fluids.EMPTY.defaultState(); }
    /** use: right-click on the block; PASS lets the held item act */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }

    @Override public String toString() { return "Block{" + Blocks.nameOf(this) + "}"; }
}
