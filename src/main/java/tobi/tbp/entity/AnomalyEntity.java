/*
 * Drives four hostile anomaly kinds from a server-side tick that keeps a player target and, every
 * five ticks, works out whether that player is looking at it, then sets a synced behavior state
 * per kind. The player counts as looking when their look vector has a dot product above 0.94 with
 * the direction toward this entity and they can see it; seen and unseen grow by five per check and
 * reset each other. Watchers hold still while watched and stalk otherwise, Crawlers react to light
 * by freezing, bursting or retreating to shade, Mimics play imitation sounds and may turn
 * aggressive, and the Broken One pauses, sends a signal packet, chases and then leaves. Leaving
 * goes through beginVanish, which runs a 20-tick fade published through FADE before removal, and a
 * Broken One tied to a director encounter has a one-in-three fragment drop. The life counter
 * forces that exit after 1200 ticks, or at once on peaceful difficulty.
 */
package tobi.tbp.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

import tobi.tbp.ExpansionContent;
import tobi.tbp.item.EmergencyLanternItem;
import tobi.tbp.network.SignalEventPayload;
import tobi.tbp.port.PortPackets;

/** Single threat controller with several readable behaviors. */
public final class AnomalyEntity extends Monster{
/**
 * Fixed per instance by the constructor. Crawlers get 24 health; the Broken One gets 100 health
 * and 6 damage; the other kinds get 36 health and 4 damage.
 */
public enum Kind{WATCHER,CRAWLER,MIMIC,BROKEN_ONE}
/**
 * These values are stored in the synced STATE entry so clients can read behavior(). VANISH is
 * terminal, because once it is set the tick skips all other logic.
 */
public static final int IDLE=0,STALK=1,RETREAT=2,CHASE=3,VANISH=4;
private static final EntityDataAccessor<Integer> STATE=SynchedEntityData.m_135353_(AnomalyEntity.class,EntityDataSerializers.f_135028_);
private static final EntityDataAccessor<Integer> FADE=SynchedEntityData.m_135353_(AnomalyEntity.class,EntityDataSerializers.f_135028_);
public static final int CRAWL_NORMAL=0,CRAWL_WATCH=1,CRAWL_FREEZE=2,CRAWL_BURST=3;
private static final EntityDataAccessor<Integer> CRAWL_STYLE=SynchedEntityData.m_135353_(AnomalyEntity.class,EntityDataSerializers.f_135028_);
/**
 * These are deadlines measured in life ticks rather than world time, so they start at zero and are
 * not written to the save.
 */
private int crawlPauseUntil,crawlBurstUntil,crawlNextDecision,crawlLightUntil,nextScratch;
private boolean crawlerLit;
private final Kind kind;
/**
 * seen and unseen change once per five-tick check, while aggression and attackCooldown count down
 * every server tick.
 */
private int life,unseen,seen,attackCooldown,aggression,vanishTicks,retreatUntil,imitations;
private boolean observed,directorEncounter,rewarded,announced;

/**
 * Creates an anomaly whose health, damage and experience depend on its kind.
 *
 * @param type Registered entity type.
 * @param level Level where the controller will observe players and blocks.
 * @param kind Mechanical role selected before spawning.
 */ public AnomalyEntity(EntityType<? extends Monster> type,Level level,Kind kind){super(type,level);this.kind=kind;f_21364_=kind==Kind.BROKEN_ONE?15:5;m_21573_().m_7008_(true);m_21051_(Attributes.f_22276_).m_22100_(kind==Kind.CRAWLER?24:kind==Kind.BROKEN_ONE?100:36);m_21153_(m_21233_());m_21051_(Attributes.f_22281_).m_22100_(kind==Kind.BROKEN_ONE?6:4);}
/** Synced crawl style, one of the CRAWL_* values. */
public int crawlStyle(){return f_19804_.m_135370_(CRAWL_STYLE);}
public Kind kind(){return kind;}
public int behavior(){return f_19804_.m_135370_(STATE);}
public int fadeTicks(){return f_19804_.m_135370_(FADE);}
public int imitations(){return imitations;}
public boolean observed(){return observed;}
/** Marks this as a director encounter, which makes a Broken One eligible for its fragment drop. */
public void markEncounter(){directorEncounter=true;}
@Override protected void m_8097_(){super.m_8097_();f_19804_.m_135372_(STATE,IDLE);f_19804_.m_135372_(FADE,0);f_19804_.m_135372_(CRAWL_STYLE,CRAWL_NORMAL);}
/**
 * Only a float goal is registered; all other movement is driven from the tick method.
 */
@Override protected void m_8099_(){f_21345_.m_25352_(0,new FloatGoal(this));}
public static AttributeSupplier.Builder attributes(){return Monster.m_33035_().m_22268_(Attributes.f_22276_,36).m_22268_(Attributes.f_22279_,0.23).m_22268_(Attributes.f_22281_,4).m_22268_(Attributes.f_22277_,64).m_22268_(ForgeMod.STEP_HEIGHT_ADDITION.get(),0.4).m_22268_(Attributes.f_22278_,0.25);}
/**
 * Non-natural spawns only need a non-peaceful difficulty. Natural spawns also need the m_46462_
 * check to pass, block light below 7, and the standard monster spawn rules.
 */
public static boolean canSpawn(EntityType<AnomalyEntity> type,ServerLevelAccessor level,MobSpawnType reason,BlockPos pos,RandomSource random){return level.m_46791_()!=Difficulty.PEACEFUL&&(reason!=MobSpawnType.NATURAL||(level.m_6018_().m_46462_()&&level.m_45517_(LightLayer.BLOCK,pos)<7&&Monster.m_219013_(type,level,reason,pos,random)));}
/**
 * 6400 is a squared distance, so players count only within 80 blocks.
 */
private boolean valid(Player p){return p.m_6084_()&&!p.m_7500_()&&!p.m_5833_()&&m_20280_(p)<6400;}
/**
 * The starting bound of 4096 limits new targets to 64 blocks, closer than the 80 that valid
 * allows, so a target keeps being followed beyond the range at which it can be acquired. Returns
 * null when no player qualifies.
 */
private Player findPlayer(){Player best=null;double closest=4096;for(Player p:m_9236_().m_6907_())if(valid(p)&&m_20280_(p)<closest){best=p;closest=m_20280_(p);}return best;}
private void state(int value){f_19804_.m_135381_(STATE,value);}
/**
 * The guard keeps a repeated call from restarting the 20-tick countdown; navigation stops at once.
 */
public void beginVanish(){if(behavior()!=VANISH){state(VANISH);vanishTicks=20;m_21573_().m_26573_();}}
/**
 * A new path is issued only on every tenth entity tick, so calls in between leave the current path
 * running.
 */
private void pursue(Player p,double speed){if(f_19797_%10==0)m_21573_().m_5624_(p,speed);}

/** Executes the selected movement, observation, reveal, and removal logic for this archetype. */
@Override public void m_8119_(){super.m_8119_();if(m_9236_().f_46443_)return;if(behavior()==VANISH){f_19804_.m_135381_(FADE,20-vanishTicks);if(--vanishTicks<=0){if(kind==Kind.BROKEN_ONE&&directorEncounter&&!rewarded&&m_5448_()!=null&&m_5448_().m_6084_()&&f_19796_.m_188503_(3)==0){rewarded=true;m_19998_(ExpansionContent.FRAGMENT.get());}m_146870_();}return;}if(m_21525_())return;life++;if(attackCooldown>0)attackCooldown--;if(aggression>0)aggression--;if(life>1200||m_9236_().m_46791_()==Difficulty.PEACEFUL){beginVanish();return;}if(!(m_5448_() instanceof Player p)||!valid(p)){if(f_19797_%20==0)m_6710_(findPlayer());return;}if(f_19797_%5!=0)return;double distance=m_20280_(p);Vec3 to=m_146892_().m_82546_(p.m_146892_()).m_82541_();observed=p.m_20154_().m_82526_(to)>0.94&&p.m_142582_(this);unseen=observed?0:unseen+5;seen=observed?seen+5:0;m_21563_().m_24960_(p,kind==Kind.CRAWLER?12:5,6);boolean lantern=EmergencyLanternItem.protects(p)&&distance<144;switch(kind){case WATCHER->{if(aggression>0){beginVanish();break;}if(observed){state(IDLE);m_21573_().m_26573_();}else{state(STALK);if(f_19797_%60==0&&distance>900){double angle=Math.toRadians(p.m_146908_()+40);m_21573_().m_26519_(p.m_20185_()+Math.sin(angle)*32,p.m_20186_(),p.m_20189_()-Math.cos(angle)*32,0.4);}}if(life>120&&unseen>=40&&distance>400)beginVanish();}case CRAWLER->crawl(p,distance,lantern);case MIMIC->{if(f_19797_%140==0&&!observed){m_5496_(f_19796_.m_188499_()?SoundEvents.f_11785_:SoundEvents.f_12638_,0.30f,0.65f);imitations++;}if(lantern){state(RETREAT);m_21573_().m_26573_();if(unseen>30)beginVanish();}else if(aggression>0){state(CHASE);pursue(p,1.1);if(life>80)attack(p,distance);}else if(observed){state(IDLE);m_21573_().m_26573_();if(seen>100&&distance>144)beginVanish();}else{state(STALK);if(f_19797_%40==0&&distance>256)pursue(p,0.45);if(life>160&&f_19796_.m_188503_(400)==0)aggression=160;if(life>500)beginVanish();}}      case BROKEN_ONE->{if(life<80){state(IDLE);m_21573_().m_26573_();if(!announced&&p instanceof ServerPlayer sp){announced=true;PortPackets.sendToPlayer(sp,new SignalEventPayload(10,65,0,f_19796_.m_188505_()));}}else if(life<280){state(CHASE);pursue(p,1.05);if(life>120)attack(p,distance);}else beginVanish();}}}

/** Implements cautious light-aware crawler movement and unpredictable burst states. */
private void crawl(Player p,double distance,boolean lantern){boolean light=m_9236_().m_45517_(LightLayer.BLOCK,m_20183_())>=9||(m_9236_().m_46461_()&&m_9236_().m_45527_(m_20183_()))||lantern;if(light&&!crawlerLit)crawlLightUntil=life+10;crawlerLit=light;if(light)retreatUntil=life+60;if(life<crawlLightUntil){f_19804_.m_135381_(CRAWL_STYLE,CRAWL_FREEZE);state(IDLE);m_21573_().m_26573_();return;}if(light||life<retreatUntil){f_19804_.m_135381_(CRAWL_STYLE,CRAWL_NORMAL);state(RETREAT);if(f_19797_%10==0)retreatToShade(p);}else{if(life>=crawlNextDecision){crawlNextDecision=life+100+f_19796_.m_188503_(141);int roll=f_19796_.m_188503_(100);if (distance > 49 && roll < 35) {
    // Freezes for 15 to 40 life ticks when the player is more than 7 blocks away (49 is squared)
    // and the roll is below 35.
    crawlPauseUntil = life + 15 + f_19796_.m_188503_(26);
} else if (!observed && distance > 25 && roll < 70) {
    // A burst lasts 15 to 30 ticks. It needs the crawler to be unseen, farther than 5 blocks and a
    // roll below 70; beyond 7 blocks that means rolls 35 to 69, because lower rolls take the
    // freeze branch.
    crawlBurstUntil = life + 15 + f_19796_.m_188503_(16);
} else if (distance > 64 && roll > 89) {
    // Rolls 90 to 99 give a 10 percent chance of a 40-tick retreat when the player is beyond 8
    // blocks.
    retreatUntil = life + 40;
    state(RETREAT); f_19804_.m_135381_(CRAWL_STYLE,CRAWL_NORMAL);
    retreatToShade(p);
    // Returning here skips the freeze and chase handling and the scratch sound for this tick.
    return;
}}if(life<crawlPauseUntil){f_19804_.m_135381_(CRAWL_STYLE,CRAWL_FREEZE);state(IDLE);m_21573_().m_26573_();return;}else{boolean burst=!observed&&life<crawlBurstUntil;f_19804_.m_135381_(CRAWL_STYLE,burst?CRAWL_BURST:(observed?CRAWL_WATCH:CRAWL_NORMAL));state(observed?STALK:CHASE);pursue(p,observed?0.42:(burst?1.55:0.85));if(life>80&&unseen>20)attack(p,distance);}}
// Scratch sounds need motion above a small squared-speed threshold, then wait 80 to 180 life ticks
// before the next one; pitch varies from 0.65 to 0.9.
if(life>=nextScratch&&this.m_20184_().m_165925_()>5.0E-5){nextScratch=life+80+this.f_19796_.m_188503_(101);this.m_5496_(this.f_19796_.m_188499_()?ExpansionContent.CRAWLER_SOUND.get():ExpansionContent.CRAWLER_DRAG_SOUND.get(),0.13f,0.65f+this.f_19796_.m_188501_()*0.25f);}}

/** Finds a darker nearby surface spot that still keeps meaningful distance from the player. */
private void retreatToShade(Player p){Vec3 away=m_20182_().m_82546_(p.m_20182_()).m_82542_(1,0,1).m_82541_();double x=m_20185_()+away.f_82479_*7,z=m_20189_()+away.f_82481_*7;int best=16;for(int i=0;i<8;i++){double angle=i*Math.PI/4;BlockPos pos=BlockPos.m_274561_(m_20185_()+Math.sin(angle)*7,m_20186_(),m_20189_()+Math.cos(angle)*7);if(m_9236_().m_46805_(pos)&&!m_9236_().m_8055_(pos.m_7495_()).m_60812_(m_9236_(),pos.m_7495_()).m_83281_()){int light=m_9236_().m_45517_(LightLayer.BLOCK,pos)+(m_9236_().m_45527_(pos)?4:0);if(light<best&&pos.m_203193_(p.m_20182_())>m_20280_(p)+4){best=light;x=pos.m_123341_()+0.5;z=pos.m_123343_()+0.5;}}}m_21573_().m_26519_(x,m_20186_(),z,1.15);}
/**
 * Range is compared in squared distance: with two 0.6-wide bodies the limit is (0.6+1)^2 = 2.56,
 * which is 1.6 blocks. A hit needs line of sight and sets a 45-tick cooldown that drains every
 * server tick.
 */
private void attack(Player p,double distance){if(attackCooldown==0&&distance<Math.pow((m_20205_()+p.m_20205_())*0.5+1,2)&&m_21574_().m_148306_(p)){attackCooldown=45;m_7327_(p);}}
/** Targets the attacking player and raises aggression; a Watcher vanishes instead. */
@Override public boolean m_6469_(DamageSource source,float amount){boolean result=super.m_6469_(source,amount);if(result&&!m_9236_().f_46443_&&source.m_7639_() instanceof Player p){m_6710_(p);aggression=160;if(kind==Kind.WATCHER)beginVanish();}return result;}
    /**
     * A Watcher makes no ambient sound while it is being looked at.
     */
    @Override protected SoundEvent m_7515_(){return switch(kind){case WATCHER->observed?null:ExpansionContent.WATCHER_SOUND.get();case CRAWLER->ExpansionContent.CRAWLER_SOUND.get();case MIMIC->ExpansionContent.MIMIC_SOUND.get();case BROKEN_ONE->ExpansionContent.BROKEN_SOUND.get();};}
    /**
     * Ambient sound interval in ticks: 180 for crawlers, 300 for every other kind.
     */
    @Override public int m_8100_(){return kind==Kind.CRAWLER?180:300;}
    @Override protected float m_6121_(){return 0.35f;}
    /**
     * Every kind uses the Mimic sound when hurt.
     */
    @Override protected SoundEvent m_7975_(DamageSource source){return ExpansionContent.MIMIC_SOUND.get();}
    /**
     * Every kind uses the Broken One sound on death.
     */
    @Override protected SoundEvent m_5592_(){return ExpansionContent.BROKEN_SOUND.get();}
/** Saves notification and director context needed for a coherent active encounter. */
@Override public void m_7380_(CompoundTag tag){super.m_7380_(tag);tag.m_128379_("TbpAnnounced",announced);tag.m_128405_("TbpLife",life);tag.m_128379_("TbpDirector",directorEncounter);tag.m_128379_("TbpRewarded",rewarded);tag.m_128405_("TbpAggression",aggression);}
/**
 * Clamping life to 1201 means an entity saved past its 1200-tick lifetime starts vanishing on its
 * first active tick after loading, and aggression is capped at its 160-tick maximum. Behavior
 * state, cooldowns and crawl timers are not stored, so they restart from their defaults.
 */
@Override public void m_7378_(CompoundTag tag){super.m_7378_(tag);announced=tag.m_128471_("TbpAnnounced");life=Mth.m_14045_(tag.m_128451_("TbpLife"),0,1201);directorEncounter=tag.m_128471_("TbpDirector");rewarded=tag.m_128471_("TbpRewarded");aggression=Mth.m_14045_(tag.m_128451_("TbpAggression"),0,160);}
}
