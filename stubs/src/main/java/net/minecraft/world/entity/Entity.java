// Stand-in for Minecraft's net.minecraft.world.entity.Entity, written for this project.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Anything in a level: position, old position, rotation, motion, a box sized by its type, tick count,
 * synced data, Forge's persistent data and NBT. A host ticks it with {@link #m_8119_()}, which also
 * advances the tick count and the old position/rotation.
 */
public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID f_19820_ = UUID.randomUUID(); // uuid
    protected final RandomSource f_19796_ = RandomSource.m_216327_(); // random
    public int f_19797_; // tickCount
    protected final SynchedEntityData f_19804_; // entityData
    public boolean f_19794_; // noPhysics
    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo
    public float f_19859_, f_19860_; // yRotO, xRotO
    public boolean f_19862_, f_19863_; // horizontalCollision, verticalCollision
    public float f_19789_; // fallDistance
    public int f_19802_; // invulnerableTime
    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition = BlockPos.f_121853_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private boolean onGround, noGravity, invulnerable, shiftKeyDown;
    private Pose pose = Pose.STANDING;
    private boolean removed;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        this.eyeHeight = m_6380_(pose, dimensions);
        m_6034_(0.0, 0.0, 0.0);
        m_8097_();
    }

    /** defineSynchedData */
    protected void m_8097_() {}

    /** onSyncedDataUpdated */
    public void m_7350_(EntityDataAccessor<?> key) {}

    /** getType */
    public EntityType<?> m_6095_() { return type; }

    /** level */
    public Level m_9236_() { return level; }

    /** getServer */
    public MinecraftServer m_20194_() { return level instanceof ServerLevel s ? s.m_7654_() : null; }

    /** getId */
    public int m_19879_() { return id; }

    /** getUUID */
    public UUID m_20148_() { return f_19820_; }

    /** setUUID */
    public void m_20084_(UUID uuid) { this.f_19820_ = uuid; }

    /** getRandom */
    public RandomSource m_217043_() { return f_19796_; }

    /** getName: the type's translated name */
    public Component m_7755_() { return Component.m_237115_(type.m_20675_()); }

    /** getDisplayName: shown above the entity (renderers read it) */
    public Component m_5446_() { return m_7755_(); }

    /** Forge: data kept with the entity and saved under "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- position and rotation ----

    /** position */
    public final Vec3 m_20182_() { return position; }

    public final double m_20185_() { return position.f_82479_; }

    public final double m_20186_() { return position.f_82480_; }

    public final double m_20189_() { return position.f_82481_; }

    /** blockPosition */
    public BlockPos m_20183_() { return blockPosition; }

    /** getBlockX */
    public final int m_146903_() { return blockPosition.m_123341_(); }

    /** getBlockY */
    public final int m_146904_() { return blockPosition.m_123342_(); }

    /** getBlockZ */
    public final int m_146907_() { return blockPosition.m_123343_(); }

    /** chunkPosition */
    public ChunkPos m_146902_() { return new ChunkPos(blockPosition); }

    /** setPosRaw: moves the entity and its box */
    public final void m_20343_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.m_274561_(x, y, z);
        bb = dimensions.m_20384_(x, y, z);
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) { m_20343_(x, y, z); }

    /** setPos(Vec3) */
    public final void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    /** moveTo(x, y, z, yRot, xRot): places the entity with no movement from its old position */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        m_146867_();
    }

    /** setOldPosAndRot */
    public final void m_146867_() {
        f_19854_ = position.f_82479_; f_19855_ = position.f_82480_; f_19856_ = position.f_82481_;
        f_19859_ = yRot; f_19860_ = xRot;
    }

    /** getYRot */
    public float m_146908_() { return yRot; }

    /** setYRot */
    public void m_146922_(float value) { if (Float.isFinite(value)) yRot = value; }

    /** getXRot */
    public float m_146909_() { return xRot; }

    /** setXRot (clamped to ±90) */
    public void m_146926_(float value) { if (Float.isFinite(value)) xRot = Math.max(-90.0F, Math.min(90.0F, value)); }

    /** getViewYRot */
    public float m_5675_(float partial) { return partial == 1.0F ? yRot : f_19859_ + (yRot - f_19859_) * partial; }

    /** setYBodyRot: living entities turn their body */
    public void m_5618_(float value) {}

    /** setYHeadRot: living entities turn their head */
    public void m_5616_(float value) {}

    /** getYHeadRot */
    public float m_6080_() { return 0.0F; }

    /** getLookAngle */
    public final Vec3 m_20154_() { return m_20252_(1.0F); }

    /** getViewVector(partialTick) */
    public Vec3 m_20252_(float partial) {
        double pitch = Math.toRadians(partial == 1.0F ? xRot : f_19860_ + (xRot - f_19860_) * partial);
        double yaw = Math.toRadians(-m_5675_(partial));
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    // ---- size ----

    /** getBoundingBox */
    public final AABB m_20191_() { return bb; }

    /** getBbWidth */
    public float m_20205_() { return dimensions.f_20377_; }

    /** getDimensions(pose) */
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }

    /** getStandingEyeHeight(pose, dimensions) */
    protected float m_6380_(Pose pose, EntityDimensions dims) { return dims.f_20378_ * 0.85F; }

    /** refreshDimensions: box and eye height follow the pose */
    public void m_6210_() {
        dimensions = m_6972_(pose);
        eyeHeight = m_6380_(pose, dimensions);
        bb = dimensions.m_20384_(m_20185_(), m_20186_(), m_20189_());
    }

    /** getEyeY */
    public final double m_20188_() { return position.f_82480_ + eyeHeight; }

    /** getEyePosition */
    public final Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }

    // ---- pose and state flags ----

    /** getPose */
    public Pose m_20089_() { return pose; }

    /** setPose */
    public void m_20124_(Pose value) {
        pose = value;
        m_6210_();
    }

    /** isShiftKeyDown */
    public boolean m_6144_() { return shiftKeyDown; }

    /** setShiftKeyDown */
    public void m_20260_(boolean value) { shiftKeyDown = value; }

    /** onGround */
    public boolean m_20096_() { return onGround; }

    /** setOnGround */
    public void m_6853_(boolean value) { onGround = value; }

    /** isNoGravity */
    public boolean m_20068_() { return noGravity; }

    /** setNoGravity */
    public void m_20242_(boolean value) { noGravity = value; }

    /** isInvulnerable */
    public boolean m_20147_() { return invulnerable; }

    /** isSpectator */
    public boolean m_5833_() { return false; }

    /** isPassenger (nothing rides in the stand-in) */
    public boolean m_20159_() { return false; }

    /** isVehicle */
    public boolean m_20160_() { return false; }

    /** isPushable */
    public boolean m_6094_() { return false; }

    /** isAlive */
    public boolean m_6084_() { return !removed; }

    /** isRemoved */
    public final boolean m_213877_() { return removed; }

    /** discard: removes the entity from its level on the level's next pass */
    public void m_146870_() { removed = true; }

    /** kill */
    public void m_6074_() { m_146870_(); }

    /** resetFallDistance */
    public void m_183634_() { f_19789_ = 0.0F; }

    /** isInWater: the block at the feet (or the eyes) holds water */
    public boolean m_20069_() {
        return level.m_6425_(blockPosition).m_205070_(FluidTags.f_13131_)
                || level.m_6425_(BlockPos.m_274561_(m_20185_(), m_20188_(), m_20189_())).m_205070_(FluidTags.f_13131_);
    }

    // ---- movement ----

    /** getDeltaMovement */
    public Vec3 m_20184_() { return deltaMovement; }

    /** setDeltaMovement */
    public void m_20256_(Vec3 value) { deltaMovement = value; }

    /** setDeltaMovement(x, y, z) */
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    /** addDeltaMovement */
    public void m_246865_(Vec3 add) { m_20256_(deltaMovement.m_82549_(add)); }

    /**
     * move: moves by the given amount, stopping each axis (Y first, then X and Z) at the first solid
     * block face; sets onGround and the collision flags.
     */
    public void m_6478_(MoverType mover, Vec3 delta) {
        if (f_19794_) {
            m_6034_(m_20185_() + delta.f_82479_, m_20186_() + delta.f_82480_, m_20189_() + delta.f_82481_);
            return;
        }
        AABB box = bb;
        double dy = fit(box, 1, delta.f_82480_);
        box = box.m_82386_(0, dy, 0);
        double dx = fit(box, 0, delta.f_82479_);
        box = box.m_82386_(dx, 0, 0);
        double dz = fit(box, 2, delta.f_82481_);
        f_19862_ = dx != delta.f_82479_ || dz != delta.f_82481_;
        f_19863_ = dy != delta.f_82480_;
        onGround = f_19863_ && delta.f_82480_ < 0.0;
        m_6034_(m_20185_() + dx, m_20186_() + dy, m_20189_() + dz);
        if (onGround) m_183634_();
        else if (dy < 0.0) f_19789_ -= (float) dy;
        if (dx != delta.f_82479_ || dz != delta.f_82481_ || dy != delta.f_82480_)
            m_20334_(dx != delta.f_82479_ ? 0.0 : deltaMovement.f_82479_, dy != delta.f_82480_ ? 0.0 : deltaMovement.f_82480_, dz != delta.f_82481_ ? 0.0 : deltaMovement.f_82481_);
    }

    /** How far along one axis (0 x, 1 y, 2 z) the box may move: all of d, up to the next block face, or none. */
    private double fit(AABB box, int axis, double d) {
        if (d == 0.0 || level.m_45756_(this, shift(box, axis, d))) return d;
        double lo = axis == 0 ? box.f_82288_ : axis == 1 ? box.f_82289_ : box.f_82290_;
        double hi = axis == 0 ? box.f_82291_ : axis == 1 ? box.f_82292_ : box.f_82293_;
        double face = d > 0.0 ? Math.floor(hi + d) - hi : Math.ceil(lo + d) - lo;
        if (Math.abs(face) < Math.abs(d) && Math.signum(face) != -Math.signum(d) && level.m_45756_(this, shift(box, axis, face))) return face;
        return 0.0;
    }

    private static AABB shift(AABB box, int axis, double d) {
        return box.m_82386_(axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0);
    }

    // ---- distances ----

    /** distanceTo */
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    /** distanceToSqr(entity) */
    public double m_20280_(Entity other) { return m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_()); }

    /** distanceToSqr(Vec3) */
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }

    /** distanceToSqr(x, y, z) */
    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- ticking ----

    /** tick */
    public void m_8119_() { m_6075_(); }

    /** baseTick: old position/rotation, tick count, falling state */
    public void m_6075_() {
        m_146867_();
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
        if (m_20186_() < -128.0) m_146870_();
    }

    // ---- damage ----

    /** hurt: plain entities take no damage */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** damageSources */
    public DamageSources m_269291_() { return DAMAGE_SOURCES; }

    /** isInvulnerableTo */
    public boolean m_6673_(DamageSource source) { return removed || invulnerable; }

    // ---- sounds and drops ----

    /** getSoundSource */
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    /** isSilent */
    public boolean m_20067_() { return false; }

    /** playSound(sound, volume, pitch) at the entity for everyone near */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (sound != null && !m_20067_()) level.m_5594_(null, blockPosition, sound, m_5720_(), volume, pitch);
    }

    /** spawnAtLocation(item) */
    public ItemEntity m_19998_(Item item) { return m_19983_(new ItemStack(item)); }

    /** spawnAtLocation(stack) */
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity drop = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        level.m_7967_(drop);
        return drop;
    }

    // ---- permissions ----

    /** getPermissionLevel */
    public int m_8088_() { return 0; }

    // ---- NBT ----

    /** saveWithoutId */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(m_20185_(), m_20186_(), m_20189_()));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128362_("UUID", f_19820_);
        tag.m_128405_("TickCount", f_19797_);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        var pos = tag.m_128437_("Pos", 6);
        var motion = tag.m_128437_("Motion", 6);
        if (pos.size() == 3) m_6034_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
        if (motion.size() == 3) m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        m_146922_(tag.m_128457_("Yaw"));
        m_146926_(tag.m_128457_("Pitch"));
        m_146867_();
        f_19789_ = tag.m_128457_("FallDistance");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128403_("UUID")) f_19820_ = tag.m_128342_("UUID");
        f_19797_ = tag.m_128451_("TickCount");
        if (tag.m_128425_("ForgeData", 10)) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    /** addAdditionalSaveData */
    public void m_7380_(CompoundTag tag) {}

    /** readAdditionalSaveData */
    public void m_7378_(CompoundTag tag) {}

    private static net.minecraft.nbt.ListTag doubles(double... values) {
        var list = new net.minecraft.nbt.ListTag();
        for (double v : values) list.add(net.minecraft.nbt.DoubleTag.m_128500_(v));
        return list;
    }

    @Override public String toString() {
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), type, id, m_20185_(), m_20186_(), m_20189_());
    }
}
