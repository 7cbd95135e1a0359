// Stand-in for Minecraft's net.minecraft.world.entity.monster.Monster, written for this project.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;

/** A hostile mob. */
public class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        f_21364_ = 5;
    }

    /** createMonsterAttributes */
    public static AttributeSupplier.Builder m_33035_() { return m_21552_().m_22266_(Attributes.f_22281_); }

    @Override public SoundSource m_5720_() { return SoundSource.HOSTILE; }

    /**
     * checkMonsterSpawnRules: not on peaceful; spawners always, otherwise only without block light,
     * at night or out of the sky's sight, on a block that lets the type spawn.
     */
    public static boolean m_219013_(EntityType<? extends Monster> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        if (level.m_46791_() == Difficulty.PEACEFUL) return false;
        if (reason == MobSpawnType.SPAWNER) return true;
        var serverLevel = level.m_6018_();
        if (level.m_45517_(LightLayer.BLOCK, pos) > 0 || !serverLevel.m_46462_() && serverLevel.m_45527_(pos)) return false;
        BlockPos below = pos.m_7495_();
        return serverLevel.m_8055_(below).m_60643_(serverLevel, below, type);
    }
}
