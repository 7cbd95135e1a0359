// Stand-in for Minecraft's net.minecraft.world.entity.Mob, written for this project.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/**
 * A living entity with AI: goal and target selectors, navigation, move/look/jump controls, sensing,
 * a target, and ambient sounds. On the server each tick runs sensing, the target selector, the goal
 * selector, navigation and the controls.
 */
public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    public final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    protected int f_21364_; // xpReward
    public int f_21363_; // ambientSoundTime
    protected LookControl f_21365_; // lookControl
    protected MoveControl f_21342_; // moveControl
    protected JumpControl f_21343_; // jumpControl
    protected PathNavigation f_21344_; // navigation
    private final Sensing sensing;
    private final Map<BlockPathTypes, Float> pathfindingMalus = new HashMap<>();
    private LivingEntity target;
    private boolean noAi, aggressive;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21343_ = new JumpControl(this);
        this.f_21344_ = m_6037_(level);
        this.sensing = new Sensing(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    /** createMobAttributes */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    /** registerGoals */
    protected void m_8099_() {}

    /** createNavigation */
    protected PathNavigation m_6037_(Level level) { return new PathNavigation(this, level); }

    /** getNavigation */
    public PathNavigation m_21573_() { return f_21344_; }

    /** getLookControl */
    public LookControl m_21563_() { return f_21365_; }

    /** getMoveControl */
    public MoveControl m_21566_() { return f_21342_; }

    /** getJumpControl */
    public JumpControl m_21569_() { return f_21343_; }

    /** getSensing */
    public Sensing m_21574_() { return sensing; }

    /** getTarget */
    public LivingEntity m_5448_() { return target; }

    /** setTarget */
    public void m_6710_(LivingEntity value) { target = value; }

    /** isNoAi */
    public boolean m_21525_() { return noAi; }

    /** setNoAi */
    public void m_21557_(boolean value) { noAi = value; }

    /** setAggressive */
    public void m_21561_(boolean value) { aggressive = value; }

    /** setPathfindingMalus */
    public void m_21441_(BlockPathTypes type, float malus) { pathfindingMalus.put(type, malus); }

    /** setSpeed: the mob walks forward at this speed */
    @Override public void m_7910_(float value) {
        super.m_7910_(value);
        m_21564_(value);
    }

    @Override public boolean m_21515_() { return super.m_21515_() && !noAi; }

    /** serverAiStep: sensing, target selector, goal selector, navigation, then the controls */
    @Override protected void m_6140_() {
        sensing.m_26789_();
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.m_7638_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
        if (f_19862_ && f_20902_ > 0.0F && m_20096_()) f_21343_.m_24901_();
        f_21343_.m_8124_();
    }

    /** doHurtTarget: strikes with the attack damage attribute */
    public boolean m_7327_(Entity target) {
        var damage = m_21051_(Attributes.f_22281_);
        return target.m_6469_(m_269291_().m_269333_(this), damage == null ? 0.0F : (float) damage.m_22135_());
    }

    /** getAmbientSound */
    protected SoundEvent m_7515_() { return null; }

    /** getAmbientSoundInterval */
    public int m_8100_() { return 80; }

    /** playAmbientSound */
    public void m_8032_() { m_5496_(m_7515_(), m_6121_(), m_6100_()); }

    /** baseTick: ambient sound now and then */
    @Override public void m_6075_() {
        super.m_6075_();
        if (m_6084_() && !m_9236_().f_46443_ && f_19796_.m_188503_(1000) < f_21363_++) {
            f_21363_ = -m_8100_();
            m_8032_();
        }
    }

    @Override public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        f_21344_.m_26573_();
        target = null;
    }

    @Override public void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("NoAI", noAi);
    }

    @Override public void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7378_(tag);
        noAi = tag.m_128471_("NoAI");
    }
}
