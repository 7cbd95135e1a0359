// Stand-in for Minecraft's net.minecraft.nbt.NbtUtils, written for this project.
package net.minecraft.nbt;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    private NbtUtils() {}

    /** createUUID: four ints, most significant first */
    public static IntArrayTag m_129226_(UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        return new IntArrayTag(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    /** loadUUID */
    public static UUID m_129233_(Tag tag) {
        if (!(tag instanceof IntArrayTag t) || t.m_128648_().length != 4)
            throw new IllegalArgumentException("Expected UUID-Tag to be of type IntArrayTag with length 4, but found " + tag);
        int[] a = t.m_128648_();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** writeBlockState: {Name:"ns:block", Properties:{name:"value"...}} */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag t = new CompoundTag();
        t.m_128359_("Name", net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString());
        Map<Property<?>, Comparable<?>> values = state.m_61148_();
        if (!values.isEmpty()) {
            CompoundTag props = new CompoundTag();
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet())
                props.m_128359_(e.getKey().m_61708_(), ((Property) e.getKey()).m_6940_((Comparable) e.getValue()));
            t.m_128365_("Properties", props);
        }
        return t;
    }

    /** readBlockState: air when the block is unknown; unknown properties or values are skipped */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BlockState m_247651_(HolderGetter<Block> blocks, CompoundTag t) {
        if (!t.m_128425_("Name", 8)) return Blocks.f_50016_.m_49966_();
        // An unparsable Name gives air here, whereas the game's ResourceLocation constructor
        // throws a ResourceLocationException.
        ResourceLocation id = ResourceLocation.m_135820_(t.m_128461_("Name"));
        Optional<? extends net.minecraft.core.Holder<Block>> holder = id == null ? Optional.empty() : blocks.m_254902_(ResourceKey.m_135785_(Registries.f_256747_, id));
        if (holder.isEmpty()) return Blocks.f_50016_.m_49966_();
        Block block = holder.get().m_203334_();
        BlockState state = block.m_49966_();
        if (t.m_128425_("Properties", 10)) {
            CompoundTag props = t.m_128469_("Properties");
            for (String name : props.m_128431_()) {
                Property property = block.m_49965_().m_61081_(name);
                if (property == null) continue;
                Optional<Comparable> value = property.m_6215_(props.m_128461_(name));
                // A value the property rejects is skipped silently; the game logs a warning first.
                if (value.isPresent()) state = state.m_61124_(property, value.get());
            }
        }
        return state;
    }
}
