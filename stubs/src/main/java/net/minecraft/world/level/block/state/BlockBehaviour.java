// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour, written for this project.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        float strength;
        SoundType sound = SoundType.STONE;
        ToIntFunction<BlockState> light = s -> 0;
        boolean collision = true, air, liquid, replaceable, seeThrough, signal;

        /** of() */
        public static Properties m_284310_() { return new Properties(); }
        /** strength */
        public Properties m_60978_(float strength) { this.strength = strength; return this; }
        /** sound */
        public Properties m_60918_(SoundType sound) { this.sound = sound; return this; }
        /** lightLevel */
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.light = light; return this; }
        public Properties noCollision() { collision = false; return this; }
        /** lets sky light through (glass) */
        public Properties noOcclusion() { seeThrough = true; return this; }
        /** gives redstone power to its neighbours */
        public Properties signalSource() { signal = true; return this; }
        /**
         * Unlike Minecraft, where air() and liquid() only set their own flag, both here also turn
         * collision off and mark the block replaceable.
         */
        public Properties air() { air = true; collision = false; replaceable = true; return this; }
        public Properties liquid() { liquid = true; collision = false; replaceable = true; return this; }

        public float strength() { return strength; }
        public SoundType sound() { return sound; }
        public int light(BlockState s) { return light.applyAsInt(s); }
        public boolean hasCollision() { return collision; }
        public boolean isAir() { return air; }
        public boolean isLiquid() { return liquid; }
        public boolean isSeeThrough() { return seeThrough; }
        public boolean isSignalSource() { return signal; }
    }
}
