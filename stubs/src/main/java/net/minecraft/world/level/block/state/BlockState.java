// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState, written for this project.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/** One combination of a block's property values. States are shared: the block keeps its table. */
public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { this.owner = owner; this.values = values; }

    /** getBlock */
    public Block m_60734_() { return owner; }
    /** is(block) */
    public boolean m_60713_(Block block) { return owner == block; }
    /** is(tag) */
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(new ResourceLocation(net.minecraft.world.level.block.Blocks.nameOf(owner))); }
    /** isAir */
    public boolean m_60795_() { return owner.properties().isAir(); }
    /** hasBlockEntity */
    public boolean m_155947_() { return false; }
    /** getFluidState */
    public FluidState m_60819_() { return owner.fluidState(this); }
    /** getRenderShape */
    public RenderShape m_60799_() { return owner.renderShape(this); }
    /** getCollisionShape */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return owner.collisionShape(this); }
    /** full solid block (solid floor under a spot) */
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return owner.fullCube(this); }
    /** isValidSpawn: a full solid top that is not bedrock */
    public boolean m_60643_(BlockGetter level, BlockPos pos, EntityType<?> type) { return owner.fullCube(this) && owner != net.minecraft.world.level.block.Blocks.bedrock(); }
    /** light emitted by this state */
    public int lightEmission() { return owner.properties().light(this); }
    /** Forge: getSoundType(level, pos, entity) */
    public SoundType getSoundType(LevelReader level, BlockPos pos, Entity entity) { return owner.properties().sound(); }

    public boolean hasProperty(Property<?> p) { return values.containsKey(p); }
    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + owner);
        return (T) v;
    }
    /** setValue: the shared state with that one value changed */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V value) {
        // Unlike Minecraft, the value is not checked against the property's allowed values here,
        // only the property's presence.
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + owner);
        Map<Property<?>, Comparable<?>> wanted = new LinkedHashMap<>(values);
        wanted.put(p, value);
        return owner.stateWith(wanted);
    }
    /** getValues */
    public Map<Property<?>, Comparable<?>> m_61148_() { return values; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public String toString() {
        StringBuilder b = new StringBuilder(owner.toString());
        if (!values.isEmpty()) {
            b.append('[');
            int i = 0;
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet())
                b.append(i++ > 0 ? "," : "").append(e.getKey().m_61708_()).append('=').append(((Property) e.getKey()).m_6940_(e.getValue()));
            b.append(']');
        }
        return b.toString();
    }
}
