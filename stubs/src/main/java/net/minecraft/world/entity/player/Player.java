// Stand-in for Minecraft's net.minecraft.world.entity.player.Player, written for this project.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

/**
 * A player: profile, game mode with its abilities, item cooldowns, sleep timer, and the chat and
 * action-bar lines shown to it (recorded for the host to print).
 */
public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private String gameMode = "survival";
    private int sleepCounter;
    /** Chat lines shown to this player, oldest first (plain: the host prints and clears them). */
    public final List<Component> chat = new ArrayList<>();
    /** Action-bar lines shown to this player, oldest first (plain: the host prints and clears them). */
    public final List<Component> actionBar = new ArrayList<>();

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        if (profile.getId() != null) m_20084_(profile.getId()); // a player's UUID is its profile's id
        f_20883_ = f_20885_ = yRot;
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
        m_7910_((float) m_21133_(Attributes.f_22279_));
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    /** getGameProfile */
    public GameProfile m_36316_() { return gameProfile; }

    /** getName */
    @Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); }

    /** getScoreboardName */
    public String m_6302_() { return gameProfile.getName(); }

    /** getAbilities */
    public Abilities m_150110_() { return abilities; }

    /** getCooldowns */
    public ItemCooldowns m_36335_() { return cooldowns; }

    /** The game mode's name: survival, creative, adventure or spectator (plain: the stand-in's own). */
    public String gameMode() { return gameMode; }

    /** Sets the game mode and the abilities it gives (plain: the stand-in's own). */
    public void setGameMode(String mode) {
        gameMode = mode;
        boolean creative = mode.equals("creative"), spectator = mode.equals("spectator");
        abilities.f_35934_ = creative || spectator;
        abilities.f_35936_ = creative || spectator;
        abilities.f_35937_ = creative;
        abilities.f_35938_ = mode.equals("survival") || creative;
        if (!abilities.f_35936_) abilities.f_35935_ = false;
    }

    /** isCreative */
    public boolean m_7500_() { return gameMode.equals("creative"); }

    @Override public boolean m_5833_() { return gameMode.equals("spectator"); }

    /** displayClientMessage: into the action bar or the chat */
    public void m_5661_(Component message, boolean actionBarLine) {
        (actionBarLine ? actionBar : chat).add(message);
    }

    /** sendSystemMessage: a chat line */
    public void m_213846_(Component message) { chat.add(message); }

    /** getSleepTimer: ticks spent in bed so far, up to 100 */
    public int m_36318_() { return sleepCounter; }

    @Override public SoundSource m_5720_() { return SoundSource.PLAYERS; }

    @Override public boolean m_6673_(DamageSource source) { return super.m_6673_(source) || abilities.f_35934_; }

    @Override public EntityDimensions m_6972_(Pose pose) {
        return switch (pose) {
            case SLEEPING, DYING -> EntityDimensions.m_20395_(0.2F, 0.2F);
            case CROUCHING -> EntityDimensions.m_20395_(0.6F, 1.5F);
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> EntityDimensions.m_20395_(0.6F, 0.6F);
            default -> EntityDimensions.m_20395_(0.6F, 1.8F);
        };
    }

    @Override protected float m_6380_(Pose pose, EntityDimensions dims) {
        return switch (pose) {
            case SLEEPING, DYING -> 0.2F;
            case CROUCHING -> 1.27F;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4F;
            default -> 1.62F;
        };
    }

    /** setShiftKeyDown: sneaking also crouches */
    @Override public void m_20260_(boolean value) {
        super.m_20260_(value);
        if (!m_5803_() && !m_21224_()) m_20124_(value ? Pose.CROUCHING : Pose.STANDING);
    }

    /** tick: cooldowns and the sleep timer */
    @Override public void m_8119_() {
        super.m_8119_();
        cooldowns.m_41518_();
        sleepCounter = m_5803_() ? Math.min(100, sleepCounter + 1) : 0;
    }

    @Override public void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("GameMode", gameMode);
        tag.m_128376_("SleepTimer", (short) sleepCounter);
        tag.m_128379_("Flying", abilities.f_35935_);
    }

    @Override public void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("GameMode")) setGameMode(tag.m_128461_("GameMode"));
        sleepCounter = tag.m_128448_("SleepTimer");
        abilities.f_35935_ = tag.m_128471_("Flying") && abilities.f_35936_;
    }
}
