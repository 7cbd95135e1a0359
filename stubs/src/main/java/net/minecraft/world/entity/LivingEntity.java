// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity, written for this project.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * An entity with health, attributes, hands, item use, sleeping, body/head rotation and walking
 * physics (gravity, ground friction, forward speed).
 */
public class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private boolean dead;
    public int f_20916_; // hurtTime
    public int f_20919_; // deathTime
    public float f_20883_, f_20884_; // yBodyRot, yBodyRotO
    public float f_20885_, f_20886_; // yHeadRot, yHeadRotO
    public final WalkAnimationState f_267362_ = new WalkAnimationState(); // walkAnimation
    public float f_20900_, f_20901_, f_20902_; // xxa, yya, zza
    protected boolean f_20899_; // jumping
    private float speed;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private float lastHurt;
    private ItemStack mainHand = ItemStack.f_41583_, offHand = ItemStack.f_41583_;
    protected ItemStack f_20935_ = ItemStack.f_41583_; // useItem
    protected int f_20936_; // useItemRemaining
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private BlockPos sleepingPos;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = m_21233_();
        this.f_20883_ = this.f_20885_ = m_146908_();
    }

    /** createLivingAttributes */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_);
    }

    // ---- attributes and health ----

    /** getAttribute: null when this entity has no such attribute */
    public AttributeInstance m_21051_(net.minecraft.world.entity.ai.attributes.Attribute attribute) { return attributes.m_22146_(attribute); }

    /** getAttributeValue */
    public double m_21133_(net.minecraft.world.entity.ai.attributes.Attribute attribute) { return attributes.m_22181_(attribute); }

    /** getHealth */
    public float m_21223_() { return health; }

    /** setHealth, clamped to [0, max health] */
    public void m_21153_(float value) { health = Math.max(0.0F, Math.min(m_21233_(), value)); }

    /** getMaxHealth */
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    /** isDeadOrDying */
    public boolean m_21224_() { return health <= 0.0F; }

    @Override public boolean m_6084_() { return !m_213877_() && health > 0.0F; }

    /** getLastHurtByMob */
    public LivingEntity m_21188_() { return lastHurtByMob; }

    /** getLastHurtByMobTimestamp */
    public int m_21213_() { return lastHurtByMobTimestamp; }

    /** setLastHurtByMob */
    public void m_6703_(LivingEntity attacker) {
        lastHurtByMob = attacker;
        lastHurtByMobTimestamp = f_19797_;
    }

    /** canAttack: living, visible to enemies, not a creative or spectating player */
    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_() && !target.m_5833_() && !(target instanceof Player p && p.m_7500_()) && !target.m_20147_();
    }

    /**
     * hurt: takes the damage (a stronger hit within the 10 ticks after one replaces it), remembers a
     * living attacker, plays the hurt sound and dies at zero health.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_6673_(source) || dead || health <= 0.0F) return false;
        float taken = amount;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            taken = amount - lastHurt;
        } else {
            f_19802_ = 20;
            f_20916_ = 10;
        }
        lastHurt = amount;
        Entity attacker = source == null ? null : source.m_7639_();
        if (attacker instanceof LivingEntity living) m_6703_(living);
        m_21153_(health - taken);
        if (m_21224_()) {
            m_5496_(m_5592_(), m_6121_(), m_6100_());
            m_6667_(source);
        } else {
            m_5496_(m_7975_(source), m_6121_(), m_6100_());
        }
        return true;
    }

    /** die: Forge's LivingDeathEvent first (cancelling keeps it alive), then the dying pose */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            if (health <= 0.0F) health = 1.0F;
            return;
        }
        dead = true;
        m_21253_();
        m_20124_(Pose.DYING);
    }

    /** kill */
    @Override public void m_6074_() {
        m_21153_(0.0F);
        m_6667_(m_269291_().m_269264_());
    }

    /** tickDeath: the body stays 20 ticks, then is removed (players wait for respawn) */
    protected void m_6153_() {
        if (++f_20919_ >= 20 && !(this instanceof Player)) m_146870_();
    }

    /** getHurtSound */
    protected SoundEvent m_7975_(DamageSource source) { return null; }

    /** getDeathSound */
    protected SoundEvent m_5592_() { return null; }

    /** getSoundVolume */
    protected float m_6121_() { return 1.0F; }

    /** getVoicePitch */
    public float m_6100_() { return (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1.0F; }

    // ---- sight ----

    /** hasLineOfSight: nothing solid between the two eyes, within 128 blocks */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        if (from.m_82557_(to) > 128.0 * 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    // ---- rotation ----

    @Override public void m_5618_(float value) { f_20883_ = value; }

    @Override public void m_5616_(float value) { f_20885_ = value; }

    @Override public float m_6080_() { return f_20885_; }

    // ---- hands and item use ----

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack;
    }

    /** getMainHandItem */
    public ItemStack m_21205_() { return mainHand; }

    /** getOffhandItem */
    public ItemStack m_21206_() { return offHand; }

    /** startUsingItem: holds the stack in that hand in use for its use duration */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        f_20935_ = stack;
        f_20936_ = stack.m_41779_();
        usedHand = hand;
    }

    /** isUsingItem */
    public boolean m_6117_() { return !f_20935_.m_41619_(); }

    /** getUseItem */
    public ItemStack m_21211_() { return f_20935_; }

    /** getUsedItemHand */
    public InteractionHand m_7655_() { return usedHand; }

    /** releaseUsingItem: tells the item how much use time was left */
    public void m_5810_() {
        if (m_6117_()) f_20935_.m_41674_(m_9236_(), this, f_20936_);
        m_21253_();
    }

    /** stopUsingItem */
    public void m_21253_() {
        f_20935_ = ItemStack.f_41583_;
        f_20936_ = 0;
    }

    /** updatingUsingItem: ticks the item in use; finishes it when the time is up */
    protected void m_142106_() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand) != f_20935_) {
            m_21253_();
            return;
        }
        f_20935_.m_41731_(m_9236_(), this, f_20936_);
        if (--f_20936_ <= 0 && m_6117_()) {
            ItemStack result = f_20935_.m_41671_(m_9236_(), this);
            if (result != f_20935_) m_21008_(usedHand, result);
            m_21253_();
        }
    }

    /** broadcastBreakEvent: the break effects are shown by clients; the stand-in keeps a count */
    public void m_21190_(InteractionHand hand) { brokenItems++; }

    /** How many held items broke (plain: for the host and tests). */
    public int brokenItems;

    // ---- sleeping ----

    /** getSleepingPos */
    public Optional<BlockPos> m_21257_() { return Optional.ofNullable(sleepingPos); }

    /** setSleepingPos */
    public void m_21250_(BlockPos pos) { sleepingPos = pos; }

    /** clearSleepingPos */
    public void m_21310_() { sleepingPos = null; }

    /** isSleeping */
    public boolean m_5803_() { return sleepingPos != null; }

    /** startSleeping: lies down on the bed and marks it occupied */
    public void m_5802_(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        if (state.m_60734_() instanceof BedBlock) m_9236_().m_7731_(pos, state.m_61124_(BedBlock.f_49441_, true), 3);
        m_20124_(Pose.SLEEPING);
        m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.6875, pos.m_123343_() + 0.5);
        m_21250_(pos);
        m_20256_(Vec3.f_82478_);
    }

    /** stopSleeping: frees the bed and stands up on it */
    public void m_5796_() {
        BlockPos pos = sleepingPos;
        if (pos != null) {
            BlockState state = m_9236_().m_8055_(pos);
            if (state.m_60734_() instanceof BedBlock) m_9236_().m_7731_(pos, state.m_61124_(BedBlock.f_49441_, false), 3);
            m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5625, pos.m_123343_() + 0.5);
        }
        m_20124_(Pose.STANDING);
        m_21310_();
    }

    /** isFallFlying */
    public boolean m_21255_() { return false; }

    // ---- movement ----

    /** setSpeed */
    public void m_7910_(float value) { speed = value; }

    /** setZza */
    public void m_21564_(float value) { f_20902_ = value; }

    /** setJumping */
    public void m_6862_(boolean value) { f_20899_ = value; }

    /** jumpFromGround */
    protected void m_6135_() {
        Vec3 d = m_20184_();
        m_20334_(d.f_82479_, 0.42, d.f_82481_);
    }

    /** isEffectiveAi: the server runs the AI */
    public boolean m_21515_() { return !m_9236_().f_46443_; }

    /** serverAiStep */
    protected void m_6140_() {}

    /** aiStep: AI, jumping, then travel */
    public void m_8107_() {
        if (m_21224_()) {
            f_20899_ = false;
            f_20900_ = f_20902_ = 0.0F;
        } else if (m_21515_()) {
            m_6140_();
        }
        if (f_20899_ && m_20096_()) m_6135_();
        f_20900_ *= 0.98F;
        f_20902_ *= 0.98F;
        m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
    }

    /** travel: walking physics (ground friction 0.546, air 0.91, gravity 0.08, water drag 0.8) */
    public void m_7023_(Vec3 input) {
        if (m_20069_()) {
            m_19920_(0.02F, input);
            m_6478_(MoverType.SELF, m_20184_());
            Vec3 d = m_20184_().m_82490_(0.8);
            m_20334_(d.f_82479_, d.f_82480_ - (m_20068_() ? 0.0 : 0.005), d.f_82481_);
            return;
        }
        float friction = m_20096_() ? 0.546F : 0.91F;
        m_19920_(m_20096_() ? speed * (0.21600002F / (friction * friction * friction)) : 0.02F, input);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 d = m_20184_();
        double dy = d.f_82480_ - (m_20068_() ? 0.0 : 0.08);
        m_20334_(d.f_82479_ * friction, dy * 0.98, d.f_82481_ * friction);
    }

    /** moveRelative: pushes along the facing (x sideways, z forward) */
    public void m_19920_(float amount, Vec3 input) {
        double len = input.m_82556_();
        if (len < 1.0E-7) return;
        Vec3 v = (len > 1.0 ? input.m_82541_() : input).m_82490_(amount);
        double sin = Math.sin(Math.toRadians(m_146908_())), cos = Math.cos(Math.toRadians(m_146908_()));
        m_246865_(new Vec3(v.f_82479_ * cos - v.f_82481_ * sin, v.f_82480_, v.f_82481_ * cos + v.f_82479_ * sin));
    }

    // ---- ticking ----

    @Override public void m_6075_() {
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        super.m_6075_();
        if (f_20916_ > 0) f_20916_--;
        if (m_21224_()) m_6153_();
    }

    /** tick: item use, AI and travel, then body turn and walk animation */
    @Override public void m_8119_() {
        super.m_8119_();
        m_142106_();
        double x0 = m_20185_(), z0 = m_20189_();
        m_8107_();
        double dx = m_20185_() - x0, dz = m_20189_() - z0;
        double moved = Math.sqrt(dx * dx + dz * dz);
        if (!m_5803_()) {
            if (moved > 0.05) f_20883_ = m_146908_();
            float offset = wrap(f_20885_ - f_20883_);
            if (offset > 75.0F) f_20883_ = f_20885_ - 75.0F;
            else if (offset < -75.0F) f_20883_ = f_20885_ + 75.0F;
        }
        f_267362_.m_267566_((float) Math.min(moved * 4.0, 1.0), 0.4F);
    }

    static float wrap(float degrees) {
        float d = degrees % 360.0F;
        return d >= 180.0F ? d - 360.0F : d < -180.0F ? d + 360.0F : d;
    }

    // ---- NBT ----

    @Override public void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Health", health);
        tag.m_128376_("HurtTime", (short) f_20916_);
        tag.m_128376_("DeathTime", (short) f_20919_);
        if (sleepingPos != null) {
            tag.m_128405_("SleepingX", sleepingPos.m_123341_());
            tag.m_128405_("SleepingY", sleepingPos.m_123342_());
            tag.m_128405_("SleepingZ", sleepingPos.m_123343_());
        }
    }

    @Override public void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128425_("Health", 99)) m_21153_(tag.m_128457_("Health"));
        f_20916_ = tag.m_128448_("HurtTime");
        f_20919_ = tag.m_128448_("DeathTime");
        if (tag.m_128425_("SleepingX", 99)) {
            sleepingPos = new BlockPos(tag.m_128451_("SleepingX"), tag.m_128451_("SleepingY"), tag.m_128451_("SleepingZ"));
            m_20124_(Pose.SLEEPING);
        }
    }
}
