/*
 * Plays a fixed 360-tick approach for one owning player, with every decision made on the server.
 * begin places the entity at the outside point, facing the inside point. Each server tick then
 * advances age, moves the entity, and syncs a phase and a coarse timeline to clients. Clients
 * interpolate that timeline for animation. Any failed check removes the entity, and a copy
 * restored from saved data removes itself on its first tick.
 */
package tobi.tbp.falsememory;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class OneAboveEntity extends Monster {
    /**
     * PHASE takes the values 0 to 3 from age, and TIMELINE carries age sampled every fifth tick.
     */
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(OneAboveEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TIMELINE = SynchedEntityData.m_135353_(OneAboveEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Client-side value of f_19797_ when TIMELINE last changed.
     */
    private int timelineAt;
    private UUID owner;
    private Vec3 outside;
    private Vec3 inside;
    private int age;
    private boolean recovered;

    public OneAboveEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        m_20242_(true);
        f_19794_ = true;
    }

    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 60).m_22268_(Attributes.f_22279_, .2).m_22268_(Attributes.f_22277_, 32);
    }

    /**
     * The empty body means nothing from the superclass version runs.
     */
    @Override
    protected void m_8099_() {
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(PHASE, 0);
        f_19804_.m_135372_(TIMELINE, 0);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Records when the sample arrived so animationAge can count ticks from it.
        if (key.equals(TIMELINE)) timelineAt = f_19797_;
    }

    /**
     * On clients the last sample is extended by elapsed ticks plus partial, clamped to 6. For
     * example, sample 45 with 3 ticks elapsed and partial 0.5 gives 48.5. The server uses age
     * directly.
     */
    public float animationAge(float partial) {
        return m_9236_().f_46443_ ? f_19804_.m_135370_(TIMELINE) + Mth.m_14036_(f_19797_ - timelineAt + partial, 0.0F, 6.0F) : age + partial;
    }

    public int phase() {
        return f_19804_.m_135370_(PHASE);
    }

    /**
     * Must be called before the first server tick, because a null owner or null point removes the
     * entity. The facing is atan2(-dx, dz) in degrees and is copied into every rotation field.
     */
    public void begin(UUID id, BlockPos out, BlockPos in) {
        owner = id;
        outside = Vec3.m_82539_(out);
        inside = Vec3.m_82539_(in);
        m_146884_(outside);
        Vec3 delta = inside.m_82546_(outside);
        float facing = (float) Math.toDegrees(Math.atan2(-delta.f_82479_, delta.f_82481_));
        m_146922_(facing);
        m_5618_(facing);
        m_5616_(facing);
        f_19859_ = facing;
        f_20884_ = facing;
        f_20886_ = facing;
        m_146867_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        Player p;
        // Removal follows age passing 360, a missing or unavailable owner, disabled config, or the
        // owner being beyond 48 blocks (2304 squared).
        if (recovered || owner == null || outside == null || inside == null || ++age > 360 || (p = m_9236_().m_46003_(owner)) == null || !p.m_6084_()
                || p.m_5833_() || p.m_7500_() || p.m_5803_() || !FalseMemoryConfig.active()
                || !FalseMemoryConfig.ONE_ABOVE.get() || m_20280_(p) > 2304) {
            m_146870_();
            return;
        }
        if (age % 5 == 0) f_19804_.m_135381_(TIMELINE, age);
        // Ages below 40 give phase 0, 40 to 79 give 1, 80 to 119 give 2, and 120 onward give 3.
        int phase = age < 40 ? 0 : age < 80 ? 1 : age < 120 ? 2 : 3;
        f_19804_.m_135381_(PHASE, phase);
        // Smoothstep from outside to inside between ticks 60 and 120
        double blend = Mth.m_14008_((age - 60) / 60.0, 0, 1);
        blend = blend * blend * (3 - 2 * blend);
        // In phase 0 the entity starts about 0.8 blocks behind outside, away from inside, and
        // closes to outside by age 40, bobbing up to 0.35 at age 20. From 40 to 60 the blend is 0,
        // so it stays at outside. At age 90 the blend is 0.5, the midpoint, and from 120 on it
        // stays at inside.
        m_146884_(phase == 0 ? outside.m_82546_(inside.m_82546_(outside).m_82541_().m_82490_(.8 * (1 - age / 40.0)))
                .m_82520_(0, Math.sin(age / 40.0 * Math.PI) * .35, 0) : outside.m_165921_(inside, blend));
        m_21563_().m_24960_(p, 6, 6);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("tsbTransientVisitor", true);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Any entity loaded from saved data is flagged recovered, so its next server tick removes
        // it.
        recovered = true;
    }
}
