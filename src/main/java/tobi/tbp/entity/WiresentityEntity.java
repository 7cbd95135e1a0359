/*
 * Runs a hostile mob that follows a target from behind, freezes when a player looks at it from far
 * away, and then switches to a timed chase in which it runs, strikes and opens doors. Server state
 * (the hunt, warm-up, cooldown and stalk counters) moves forward in the entity tick and in
 * StalkGoal's tick. PHASE and ATTACK_TICKS are synched values; the client side of the tick turns
 * them into the sprint, attack and idle animation states. startHunt is the only place that sets
 * huntTicks, and it is called from the goal and from the damage handler. A distant sighting, begun
 * by markDistantSighting, skips all other server tick logic until the entity either joins a hunt
 * or passes m_146870_ after going unseen.
 */
package tobi.tbp.entity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.ForgeEventFactory;

import tobi.tbp.ChaseCoordinator;
import tobi.tbp.HorrorConfig;
import tobi.tbp.TheBrokenProgramm;

public class WiresentityEntity extends Monster
{
    /**
     * Values stored in the synched PHASE entry; the client tick compares against HUNTING to choose
     * the sprint animation.
     */
    public static final int STALKING = 0;
    public static final int WATCHED = 1;
    public static final int HUNTING = 2;

    // DATA: remaining ticks of the attack animation.
    private static final EntityDataAccessor<Integer> ATTACK_TICKS =
            SynchedEntityData.m_135353_(WiresentityEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Written on the server by the goal, the sighting logic and startHunt; read through getPhase
     * on both sides.
     */
    private static final EntityDataAccessor<Integer> PHASE =
            SynchedEntityData.m_135353_(WiresentityEntity.class, EntityDataSerializers.f_135028_);

    // CLIENT ANIMATION: three-state machine.
    public final AnimationState sprintAnimationState = new AnimationState();
    /**
     * Each state is started or stopped on every client tick; sprint needs HUNTING, movement and no
     * attack, and idle needs no movement and no attack, so an attack suppresses both.
     */
    public final AnimationState attackAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();

    /**
     * Set only by markDistantSighting and cleared only by startHunt; while it is true the server
     * tick runs nothing but the sighting countdown.
     */
    private boolean distantSighting;
    /**
     * Counts ticks since markDistantSighting; together with unseenTicks it decides when the
     * sighting ends.
     */
    private int sightingAge;
    /**
     * Reset to 0 on any tick where isWatched is true, so it counts consecutive unwatched ticks.
     */
    private int unseenTicks;

    // Brief run-up at the start of a fresh hunt before it may strike.
    private int huntWarmup;
    /**
     * Counted down by 10 per navigation update because those run every 10 ticks; at 0 or below the
     * anchor offset and pause are rolled again.
     */
    private int anchorPlanTicks;
    /**
     * Also counted down by 10 per update; a roll of 10 to 40 stops stalking movement for 1 to 4
     * updates.
     */
    private int stalkPauseTicks;
    /**
     * Distance behind the target's facing; re-rolled to between 12 and 18.
     */
    private double anchorRadius = 14.0;
    /**
     * Sideways offset from the line behind the target; re-rolled to a size of 2 to 6 with a random
     * sign.
     */
    private double anchorFlank = 3.0;
    /**
     * Rises by 1 per frozen tick up to 200, falls by 2 on other goal ticks, and is zeroed by
     * startHunt.
     */
    private int watchedTicks;
    /**
     * Remaining chase ticks: set to 180 by startHunt and lowered once per server tick; the goal
     * hunts while it is positive.
     */
    private int huntTicks;
    /**
     * Set to 28 on every strike attempt, hit or miss, and lowered once per server tick.
     */
    private int attackCooldown;
    /**
     * Counts goal ticks spent unwatched and not hunting; a hunt starts when it reaches stalkDelay.
     */
    private int stalkTicks;
    /**
     * 0 means not rolled yet; the goal then rolls a new delay, and startHunt zeroes it again.
     */
    private int stalkDelay;

    /**
     * Puts the entity into sighting mode and restarts both counters, so the tick's expiry check
     * counts from this call; the m_21557_(true) here is undone by startHunt.
     */
    public void markDistantSighting()
    {
        m_21557_(true);
        distantSighting = true;
        unseenTicks = 0;
        sightingAge = 0;
    }

    public boolean isDistantSighting()
    {
        return distantSighting;
    }

    /**
     * Passes 0.0F for the WATER and WATER_BORDER path types, which lets routes cross water that
     * buildWaterFooting can then bridge.
     */
    public WiresentityEntity(EntityType<? extends Monster> type, Level level)
    {
        super(type, level);
        f_21364_ = 20;
        m_21441_(BlockPathTypes.WATER, 0.0F);
        m_21441_(BlockPathTypes.WATER_BORDER, 0.0F);
        m_21573_().m_7008_(true);
    }

    /**
     * Gives both synched entries their starting values, ATTACK_TICKS 0 and phase STALKING, before
     * any server update reaches a client.
     */
    @Override
    protected void m_8097_()
    {
        super.m_8097_();
        f_19804_.m_135372_(ATTACK_TICKS, 0);
        f_19804_.m_135372_(PHASE, STALKING);
    }

    public int getPhase()
    {
        return f_19804_.m_135370_(PHASE);
    }

    // True when some living, non-spectator player within 48 blocks faces it (within about 15°)
    // and has a line of sight to it.
    public boolean isWatched()
    {
        for (Player player : m_9236_().m_6907_())
        {
            if (!player.m_6084_() || player.m_5833_())
            {
                continue;
            }
            if (m_20280_(player) > 2304.0) // squared 48-block range
            {
                continue;
            }
            // Unit vector from the player to this entity; its dot product with the player's view
            // vector is the cosine of the angle between them.
            Vec3 towards = m_146892_().m_82546_(player.m_146892_()).m_82541_();
            // Example: a player turned 10° away gives about 0.985 and passes; at 20° it gives
            // about 0.940 and the player is skipped.
            if (player.m_20154_().m_82526_(towards) <= 0.965) // cos(15°)
            {
                continue; // player isn't really looking at it
            }
            // The first player that passes every check ends the loop with true; with no players in
            // the level the result is false.
            if (player.m_142582_(this))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Lower numbers take precedence when goals need the same flags, so StalkGoal at 1 blocks
     * strolling and looking around whenever it can run.
     */
    @Override
    protected void m_8099_()
    {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new StalkGoal());
        f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.5));
        f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        // Retaliation at priority 1 takes precedence over the nearest-player search at 2.
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Targets players even without a line of sight.
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Player>(this, Player.class, false)
        {
            {
                f_26051_.m_148355_();
            }
        });
    }

    // Stalks the target from behind, freezes while watched from afar, and switches to a chase
    // once the stalk delay runs out unwatched or the target comes close.
    private final class StalkGoal extends Goal
    {
        /**
         * Limits path updates to one every 10 ticks; this is why anchorPlanTicks and
         * stalkPauseTicks are lowered in steps of 10.
         */
        private int navigationDelay;

        StalkGoal()
        {
            // Claiming MOVE and LOOK keeps the lower-priority stroll and look-around goals idle
            // while this goal runs.
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        /**
         * Needs a living target that m_6779_ accepts.
         */
        @Override
        public boolean m_8036_()
        {
            return m_5448_() != null && m_5448_().m_6084_()
                    && m_6779_(m_5448_());
        }

        /**
         * Same conditions as starting, plus the target within 64 blocks (4096 squared); beyond
         * that the goal stops and m_8041_ resets the phase.
         */
        @Override
        public boolean m_8045_()
        {
            return this.m_8036_() && m_20280_(m_5448_()) < 4096.0;
        }

        @Override
        public boolean m_183429_()
        {
            return true;
        }

        /**
         * Halts navigation, passes false to m_21561_ and drops to STALKING. huntTicks is left
         * running, so a goal that restarts within the 180 ticks resumes the hunt.
         */
        @Override
        public void m_8041_()
        {
            m_21573_().m_26573_();
            m_21561_(false);
            f_19804_.m_135381_(PHASE, STALKING);
        }

        /**
         * Each tick takes one of three routes in order: frozen when watched from beyond 8 blocks
         * outside a hunt, otherwise hunting or stalking movement, followed by a strike check.
         */
        @Override
        public void m_8037_()
        {
            LivingEntity target = m_5448_();
            if (target == null)
            {
                return;
            }
            m_21563_().m_24960_(target, 30.0F, 30.0F);

            // Squared value: 64 is 8 blocks, 36 is 6 blocks, and 5.5 is about 2.35 blocks.
            double distance = m_20280_(target);
            boolean seen = isWatched();

            // A running hunt ignores being watched. Returning early skips the stalk timer,
            // movement and the strike for this tick.
            if (seen && distance > 64.0 && huntTicks <= 0)
            {
                // Watched from afar while not hunting: freeze in place and build up the watched meter.
                f_19804_.m_135381_(PHASE, WATCHED);
                m_21573_().m_26573_();
                // Vertical velocity is kept so it still falls while horizontal motion stops.
                m_20334_(0.0, m_20184_().f_82480_, 0.0);
                watchedTicks = Math.min(200, watchedTicks + 1);
                return;
            }

            // Otherwise cool the watched meter and start a hunt once the unwatched stalk delay runs out.
            watchedTicks = Math.max(0, watchedTicks - 2);
            // Example: STALK_SECONDS of 30 gives 600 plus 0 to 200, so a hunt starts after 600 to
            // 800 unwatched ticks.
            if (stalkDelay <= 0)
            {
                stalkDelay = HorrorConfig.STALK_SECONDS.get() * 20 + f_19796_.m_188503_(201);
            }
            // Because of short-circuiting, stalkTicks only increases on unwatched, non-hunting
            // ticks; being watched within 8 blocks pauses the count without resetting it.
            if (!seen && huntTicks <= 0 && ++stalkTicks >= stalkDelay)
            {
                startHunt();
            }

            // Close range always triggers a hunt.
            if (distance < 36.0 && huntTicks <= 0)
            {
                // Applies even while watched; a hunt that is already running is not refilled here.
                startHunt();
            }
            // Phase and m_21561_ follow huntTicks on every tick, so when the 180 ticks run out the
            // goal falls back to stalking by itself.
            boolean hunt = huntTicks > 0;
            f_19804_.m_135381_(PHASE, hunt ? HUNTING : STALKING);
            m_21561_(hunt);

            // navigationDelay starts at 0, so the first tick navigates immediately.
            if (--this.navigationDelay <= 0)
            {
                this.navigationDelay = 10;
                if (hunt)
                {
                    // Hunting: path straight to the target.
                    m_21573_().m_5624_(target, 1.55);
                }
                else
                {
                    // Stalking: move to an anchor point behind and to the side of the target,
                    // sometimes pausing; the anchor is re-planned every few seconds.
                    anchorPlanTicks -= 10;
                    // Re-planned every 60 to 180 ticks; one re-roll in three adds a pause of 10 to
                    // 40 ticks, the others clear it.
                    if (anchorPlanTicks <= 0)
                    {
                        anchorPlanTicks = 60 + f_19796_.m_188503_(121);
                        anchorRadius = 12.0 + f_19796_.m_188500_() * 6.0;
                        anchorFlank = (f_19796_.m_188499_() ? 1 : -1) * (2.0 + f_19796_.m_188500_() * 4.0);
                        stalkPauseTicks = f_19796_.m_188503_(3) == 0 ? 10 + f_19796_.m_188503_(31) : 0;
                    }
                    Vec3 look = target.m_20154_();
                    // Horizontal length of the look vector; the 0.01 floor prevents division by
                    // zero when the target looks straight up or down.
                    double horizontal = Math.max(0.01, Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_));
                    double backX = -look.f_82479_ / horizontal;
                    double backZ = -look.f_82481_ / horizontal;
                    double flank = anchorFlank;
                    double radius = anchorRadius;
                    // The flank is applied along (-backZ, backX), which is perpendicular to back.
                    // Example: target at (0,0) facing +Z, radius 14, flank 3: back is (0,-1), so
                    // the anchor is (3,-14).
                    double x = target.m_20185_() + backX * radius - backZ * flank;
                    double z = target.m_20189_() + backZ * radius + backX * flank;
                    // Horizontal squared distance only; above 9 (3 blocks) it walks to the anchor
                    // at the target's height, otherwise it stands still.
                    double toAnchor = (m_20185_() - x) * (m_20185_() - x)
                            + (m_20189_() - z) * (m_20189_() - z);
                    // A pending pause is checked before distance, so it stops even when far from
                    // the anchor.
                    if (stalkPauseTicks > 0)
                    {
                        stalkPauseTicks -= 10;
                        m_21573_().m_26573_();
                    }
                    else if (toAnchor > 9.0)
                    {
                        m_21573_().m_26519_(x, target.m_20186_(), z, 0.68);
                    }
                    else
                    {
                        // Close to the anchor: hold position.
                        m_21573_().m_26573_();
                    }
                }
            }

            // Melee strike, gated by the warm-up and the cooldown.
            if (hunt && huntWarmup == 0 && attackCooldown == 0
                    && distance < 5.5 && m_21574_().m_148306_(target))
            {
                // Set before m_7327_, so a missed swing also waits 28 ticks. With the 40-tick
                // warm-up, a fresh hunt can strike no earlier than 40 ticks after startHunt.
                attackCooldown = 28;
                // Uses 90 instead of the 30 passed each tick so the head turns fully to the target
                // for the swing.
                m_21563_().m_24960_(target, 90.0F, 90.0F);
                m_7327_(target);
            }
        }
    }

    // Begin or extend a chase: ends a distant sighting, arms the warm-up for a fresh hunt,
    // refills the hunt duration and plays the chase sound.
    private void startHunt()
    {
        // Undoes markDistantSighting's m_21557_(true) only while a sighting is active.
        if (this.distantSighting)
        {
            this.m_21557_(false);
        }
        this.distantSighting = false;
        // Warm-up is armed only for a fresh hunt; an extended hunt keeps its current warm-up,
        // usually 0, so strikes can continue.
        if (this.huntTicks <= 0)
        {
            this.huntWarmup = 40;
        }
        // Every call refills the full 180 ticks, so repeated close contact or repeated damage
        // keeps the chase going.
        this.huntTicks = 180;
        this.watchedTicks = 0;
        this.stalkTicks = 0;
        // Zeroing the delay makes the goal roll a new one when it next stalks.
        this.stalkDelay = 0;
        this.f_19804_.m_135381_(PHASE, HUNTING);
        // Called on every startHunt, including extensions of a hunt that is already running.
        ChaseCoordinator.beginFor(this);
        // Pitch falls between 0.95 and 1.05.
        this.m_5496_(TheBrokenProgramm.CHASE_START.get(), 0.75f,
                0.95f + this.f_19796_.m_188501_() * 0.1f);
    }

    /**
     * On the client this only maps synched values to animations; every timer is owned by the
     * server branch.
     */
    @Override
    public void m_8119_()
    {
        super.m_8119_();
        if (this.m_9236_().f_46443_)
        {
            boolean attack = this.f_19804_.m_135370_(ATTACK_TICKS) > 0;
            // Moving means the m_165925_ value of the velocity is above 0.001.
            boolean moving = this.m_20184_().m_165925_() > 0.001;
            this.sprintAnimationState.m_246184_(moving && getPhase() == HUNTING && !attack, this.f_19797_);
            this.attackAnimationState.m_246184_(attack, this.f_19797_);
            this.idleAnimationState.m_246184_(!moving && !attack, this.f_19797_);
        }
        else
        {
            // Returning here freezes huntTicks, the warm-up, the cooldown and ATTACK_TICKS for as
            // long as the sighting lasts.
            if (this.distantSighting)
            {
                this.sightingAge++;
                boolean seen = this.isWatched();
                this.unseenTicks = seen ? 0 : this.unseenTicks + 1;
                this.f_19804_.m_135381_(PHASE, seen ? WATCHED : STALKING);
                // Example: watched for the first 40 ticks, then ignored: at tick 71 sightingAge is
                // 71 and unseenTicks is 31, so it ends then, unless a target is within 20 blocks
                // (400 squared).
                if (this.sightingAge > 60 && this.unseenTicks > 30
                        && (this.m_5448_() == null || this.m_20280_(this.m_5448_()) > 400.0))
                {
                    this.m_146870_();
                }
                return;
            }

            // Periodically build footing over water.
            if (this.f_19797_ % 4 == 0)
            {
                // Runs on every 4th tick and only outside a sighting.
                this.buildWaterFooting();
            }

            // While hunting, open doors in the way.
            if (this.f_19797_ % 10 == 0)
            {
                // Runs on every 10th tick; openHuntDoors checks the HUNTING phase itself.
                this.openHuntDoors();
            }

            // Each counter falls by one per server tick and stops at 0.
            if (this.huntTicks > 0)
            {
                this.huntTicks--;
            }
            if (this.huntWarmup > 0)
            {
                this.huntWarmup--;
            }
            if (this.attackCooldown > 0)
            {
                this.attackCooldown--;
            }
            if (this.f_19804_.m_135370_(ATTACK_TICKS) > 0)
            {
                // Counts down from the 12 set by m_7327_, so the client attack animation runs for
                // about 12 ticks after a hit.
                this.f_19804_.m_135381_(ATTACK_TICKS, this.f_19804_.m_135370_(ATTACK_TICKS) - 1);
            }

            // Refresh attack damage from config.
            if (this.f_19797_ == 1 || this.f_19797_ % 40 == 0)
            {
                // Applied on tick 1 and then every 40 ticks, so config changes reach live entities
                // within 2 seconds and replace the 8.0 base from createAttributes.
                this.m_21051_(Attributes.f_22281_).m_22100_(HorrorConfig.DAMAGE.get());
            }
        }
    }

    // While hunting, opens up to two closed, unpowered doors from the tag within reach that lie
    // toward the target and are not blocked from view. Needs the config option and mob griefing.
    // Returns how many doors were opened.
    public int openHuntDoors()
    {
        // Also returns 0 on the client or when m_21525_ is true.
        if (this.m_9236_().f_46443_ || this.m_21525_() || this.getPhase() != HUNTING
                || this.m_5448_() == null || !this.m_5448_().m_6084_()
                || !HorrorConfig.HUNT_DOORS.get() || !ForgeEventFactory.getMobGriefingEvent(this.m_9236_(), this))
        {
            return 0;
        }
        int opened = 0;
        BlockPos origin = this.m_20183_();
        // Scans a 5×4×5 box around its block position, from one below to two above; the limit of
        // two doors means doors later in the iteration may be skipped.
        for (BlockPos cursor : BlockPos.m_121940_(origin.m_7918_(-2, -1, -2), origin.m_7918_(2, 2, 2)))
        {
            if (!this.m_9236_().m_46805_(cursor))
            {
                continue;
            }
            BlockState state = this.m_9236_().m_8055_(cursor);
            // Only the lower half passes, so each two-block door is considered once.
            if (!state.m_204336_(BlockTags.f_13095_) || !(state.m_60734_() instanceof DoorBlock door) || state.m_61143_(DoorBlock.f_52730_) != DoubleBlockHalf.LOWER
                    || state.m_61143_(DoorBlock.f_52727_) || state.m_61143_(DoorBlock.f_52729_))
            {
                continue;
            }
            Vec3 point = Vec3.m_82512_(cursor);
            Vec3 toward = point.m_82546_(this.m_20182_()).m_82542_(1, 0, 1);
            // 6.25 is 2.5 blocks squared. The dot product with the horizontal direction to the
            // target keeps only doors on the target's side; a door behind it while the target is
            // ahead gives a negative value.
            if (toward.m_82556_() > 6.25
                    || toward.m_82526_(this.m_5448_().m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1)) <= 0)
            {
                continue;
            }
            // Only open doors that a ray from the body reaches unobstructed.
            BlockHitResult hit = this.m_9236_().m_45547_(new ClipContext(this.m_20182_().m_82520_(0, 1, 0), point,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            // A hit on the door's own position counts as clear, because the ray ends at that
            // block's centre and may stop on the door itself.
            if (hit.m_6662_() != HitResult.Type.MISS && !hit.m_82425_().equals(cursor))
            {
                continue;
            }
            door.m_153165_(this, this.m_9236_(), state, cursor.m_7949_(), true);
            if (++opened >= 2)
            {
                break;
            }
        }
        return opened;
    }

    // When touching water, fills the air or water blocks under the hitbox with solid blocks and
    // lifts the entity on top, unless the lift is too high or blocked. Needs the config option and
    // mob griefing. Returns how many blocks were placed.
    public int buildWaterFooting()
    {
        if (this.m_9236_().f_46443_ || !HorrorConfig.WATER_BRIDGE.get()
                || !ForgeEventFactory.getMobGriefingEvent(this.m_9236_(), this))
        {
            return 0;
        }
        // The box is grown by 0.05 so columns just past the edge count too, and y is the block
        // layer just below the feet.
        AABB box = this.m_20191_().m_82406_(0.05);
        int y = (int) Math.floor(this.m_20186_() - 0.05);
        int minX = (int) Math.floor(box.f_82288_);
        int maxX = (int) Math.floor(box.f_82291_);
        int minZ = (int) Math.floor(box.f_82290_);
        int maxZ = (int) Math.floor(box.f_82293_);
        // Either the entity's own m_20069_ result or water in any column of the footing layer is
        // enough.
        boolean touchesWater = this.m_20069_();
        for (int x = minX; x <= maxX; x++)
        {
            for (int z = minZ; z <= maxZ; z++)
            {
                touchesWater |= this.m_9236_().m_6425_(new BlockPos(x, y, z)).m_205070_(FluidTags.f_13131_);
            }
        }
        if (!touchesWater)
        {
            return 0;
        }
        // Lift needed to stand on top of the new blocks.
        double rise = Math.max(0, y + 1.001 - this.m_20186_());
        // Example: standing at y=62.4 gives layer 62 and a rise of 62+1.001-62.4=0.601, which
        // passes the height check.
        if (rise > 1.1 || !this.m_9236_().m_45756_(this, this.m_20191_().m_82386_(0, rise, 0)))
        {
            return 0; // too high or blocked above
        }
        int placed = 0;
        for (int x = minX; x <= maxX; x++)
        {
            for (int z = minZ; z <= maxZ; z++)
            {
                BlockPos pos = new BlockPos(x, y, z);
                // Each position is checked on its own, so some columns can be filled while others
                // are skipped.
                if (!this.m_9236_().m_46805_(pos) || !this.m_9236_().m_6857_().m_61937_(pos))
                {
                    continue;
                }
                BlockState state = this.m_9236_().m_8055_(pos);
                // Only air or the two listed blocks are replaced, using flag 3; any other block is
                // left in place and not counted.
                if ((state.m_60795_() || state.m_60713_(Blocks.f_49990_) || state.m_60713_(Blocks.f_50628_))
                        && this.m_9236_().m_7731_(pos, Blocks.f_50652_.m_49966_(), 3))
                {
                    placed++;
                }
            }
        }
        // The lift and velocity changes happen only when something was placed, so a layer that
        // cannot be filled leaves the entity where it is.
        if (placed > 0)
        {
            // Stand on the new blocks.
            if (rise > 0)
            {
                this.m_6034_(this.m_20185_(), this.m_20186_() + rise, this.m_20189_());
            }
            // Downward velocity is clamped to 0 so the entity does not sink straight back through
            // the block it was just lifted onto.
            this.m_20334_(this.m_20184_().f_82479_, Math.max(0, this.m_20184_().f_82480_), this.m_20184_().f_82481_);
            this.m_183634_();
        }
        return placed;
    }

    /**
     * Only a successful hit starts the 12-tick ATTACK_TICKS window and the sound; a miss returns
     * false with no animation.
     */
    @Override
    public boolean m_7327_(Entity target)
    {
        boolean hit = super.m_7327_(target);
        if (hit)
        {
            this.f_19804_.m_135381_(ATTACK_TICKS, 12);
            this.m_5496_(SoundEvents.f_12057_, 0.7F, 0.6F);
        }
        return hit;
    }

    /**
     * Retaliation happens only on the server, only when damage was applied, and only when the
     * source's m_7639_ is a living entity that m_6779_ accepts; it then retargets and starts or
     * extends a hunt.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount)
    {
        boolean hit = super.m_6469_(source, amount);
        // Retaliate against a living attacker by hunting it.
        if (hit && !this.m_9236_().f_46443_
                && source.m_7639_() instanceof LivingEntity attacker && this.m_6779_(attacker))
        {
            this.m_6710_(attacker);
            this.startHunt();
        }
        return hit;
    }

    /**
     * watchedTicks, attackCooldown and the anchor fields are not saved, so after loading they
     * start from their field defaults.
     */
    @Override
    public void m_7380_(CompoundTag tag)
    {
        super.m_7380_(tag);
        tag.m_128379_("TbpDistantSighting", this.distantSighting);
        tag.m_128405_("TbpSightingAge", this.sightingAge);
        tag.m_128405_("TbpUnseenTicks", this.unseenTicks);
        tag.m_128405_("TbpHuntWarmup", this.huntWarmup);
        tag.m_128405_("TbpHuntTicks", this.huntTicks);
        tag.m_128405_("TbpStalkTicks", this.stalkTicks);
        tag.m_128405_("TbpStalkDelay", this.stalkDelay);
    }

    /**
     * Each value is clamped to the range the code itself can produce, for example huntTicks at
     * most 180 and warm-up at most 40, so an edited tag cannot stretch a hunt.
     */
    @Override
    public void m_7378_(CompoundTag tag)
    {
        super.m_7378_(tag);
        this.distantSighting = tag.m_128471_("TbpDistantSighting");
        this.sightingAge = Mth.m_14045_(tag.m_128451_("TbpSightingAge"), 0, 72000);
        this.unseenTicks = Mth.m_14045_(tag.m_128451_("TbpUnseenTicks"), 0, 72000);
        this.huntWarmup = Mth.m_14045_(tag.m_128451_("TbpHuntWarmup"), 0, 40);
        this.huntTicks = Mth.m_14045_(tag.m_128451_("TbpHuntTicks"), 0, 180);
        // The stalk counters are bounded at 6200 ticks.
        this.stalkTicks = Mth.m_14045_(tag.m_128451_("TbpStalkTicks"), 0, 620 * 10);
        this.stalkDelay = Mth.m_14045_(tag.m_128451_("TbpStalkDelay"), 0, 620 * 10);
    }

    @Override
    protected SoundEvent m_7515_()
    {
        return SoundEvents.f_215774_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source)
    {
        return SoundEvents.f_12008_;
    }

    @Override
    protected SoundEvent m_5592_()
    {
        return SoundEvents.f_12059_;
    }

    @Override
    public int m_8100_()
    {
        return 260;
    }

    /**
     * Extends Monster's base builder; the 8.0 given for f_22281_ is replaced at runtime by the
     * tick's config refresh.
     */
    public static AttributeSupplier.Builder createAttributes()
    {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 80.0D)
                .m_22268_(Attributes.f_22279_, 0.27D)
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(ForgeMod.STEP_HEIGHT_ADDITION.get(), 0.65D)
                .m_22268_(Attributes.f_22278_, 0.65D);
    }

    public static boolean canSpawn(EntityType<WiresentityEntity> type, ServerLevelAccessor level,
                                   MobSpawnType reason, BlockPos pos, RandomSource random)
    {
        // Spawner placements only need a difficulty other than peaceful and skip every config and
        // time check. Natural spawns also need a 0 roll below SPAWN_ROLL; for example, a
        // SPAWN_ROLL of 8 lets about one attempt in eight continue to Monster's own check.
        if (reason == MobSpawnType.SPAWNER)
        {
            return level.m_46791_() != Difficulty.PEACEFUL;
        }
        // Natural spawns: overworld at night only, after a configurable roll, then the usual Monster rules.
        return HorrorConfig.NATURAL_SPAWNS.get()
                && level.m_6018_().m_46472_() == Level.f_46428_ && level.m_6018_().m_46462_()
                && random.m_188503_(HorrorConfig.SPAWN_ROLL.get()) == 0
                && Monster.m_219013_(type, level, reason, pos, random);
    }
}
