/*
 * Runs timed, per-player "reality" events on the server and tells the client about them with
 * RealityPayload packets. Each tick call applies any deferred preference mask. It refreshes nearby
 * structure bounds and a tension value, and advances the active event until it finishes. With no
 * event active, it waits for a scheduled attempt and then either rests, hands off to legacy horror
 * events or other systems, or picks a weighted available event through trigger. Per-player State
 * lives in a static map keyed by UUID, alongside global counters.
 */
package tobi.tbp.reality;

import com.mojang.logging.LogUtils;

import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import tobi.tbp.ChaseCoordinator;
import tobi.tbp.HorrorConfig;
import tobi.tbp.HorrorDirector;
import tobi.tbp.HorrorEvents;
import tobi.tbp.HouseEvents;
import tobi.tbp.JournalProgress;
import tobi.tbp.entity.AnomalyEntity;
import tobi.tbp.entity.WiresentityEntity;
import tobi.tbp.falsememory.FalseMemoryDirector;
import tobi.tbp.falsememory.OneAboveSystem;
import tobi.tbp.lunar.LunarConfig;
import tobi.tbp.lunar.LunarSystem;
import tobi.tbp.lunar.WorldMemories;
import tobi.tbp.memory.WorldMemoryDirector;
import tobi.tbp.network.RealityPayload;
import tobi.tbp.port.PortPackets;

public final class RealityDirector {
    /**
     * Mutable per-player record; pendingCapabilities of -1 means no mask is waiting to be applied.
     */
    private static final class State {
        /**
         * age grows by 20 on each active tick call and is compared with duration and with the
         * fixed marks 60, 100 and 420, which it only reaches because they are multiples of 20.
         */
        int pendingCapabilities = -1; int capabilities; int age; int moves; int seed; int transitions; int duration; long nextPreferences;
        /**
         * tension starts at .15 and is later kept within .1 to .95 by the environment step;
         * dimension records where the active event started.
         */
        float tension = .15f; RealityEvent active; BlockPos anchor; ResourceKey<Level> dimension;
        BoundingBox hallway; BoundingBox basement; long environmentAt;
    }
    /**
     * Entries are created on demand by state() and removed only by forget or stop, so even a
     * status query adds one.
     */
    private static final Map<UUID, State> PLAYERS = new HashMap<>();
    /**
     * Global counters shared by all players; status reports them and stop does not clear them.
     */
    private static long decisions; private static long packets; private static long relocations; private static long transitions;
    private static State state(ServerPlayer player) { return PLAYERS.computeIfAbsent(player.m_20148_(), id -> new State()); }
    /**
     * Applies at most one mask per 20 server ticks. Only 11 bits are kept, so 0x1802 becomes
     * 0x002. If the active event's bit is cleared, the event is reset at once.
     */
    public static void preferences(ServerPlayer player, int mask) {
        State s = state(player);
        long tick = player.m_284548_().m_7654_().m_129921_();
        // Inside the rate window only the newest mask is kept; tick replays it once the server
        // tick reaches nextPreferences.
        if (tick < s.nextPreferences) { s.pendingCapabilities = mask & 0x7ff; return; }
        s.pendingCapabilities = -1;
        s.nextPreferences = tick + 20;
        s.capabilities = mask & 0x7ff;
        if (s.active != null && (mask & s.active.bit()) == 0) reset(player);
    }
    public static boolean active(ServerPlayer p) { return state(p).active != null; }
    public static long transitions() { return transitions; }
    public static long relocations() { return relocations; }
    /**
     * Calls state(), so asking for status creates a State entry if none exists.
     */
    public static String status(ServerPlayer p) { State s=state(p); return "event="+(s.active==null?"none":s.active.id())+", age="+s.age+", tension="+String.format(Locale.ROOT,"%.2f",s.tension)+", capabilities="+s.capabilities+", hallway="+(s.hallway!=null)+", basement="+(s.basement!=null)+", decisions="+decisions+", packets="+packets+", relocations="+relocations+", transitions="+transitions; }
    public static void forget(UUID id) { PLAYERS.remove(id); }
    /**
     * Drops every player's state; the global counters keep their values.
     */
    public static void stop() { PLAYERS.clear(); }
    /**
     * Unlike finish, this sets no cooldown, records no memory and adds no rest. It also clears the
     * pending lunar finale flag and sends kind -1 so the client stops the effect.
     */
    public static void reset(ServerPlayer p) { p.getPersistentData().m_128473_("tsbLunarFinalePending"); State s=state(p); s.active=null; s.transitions=0; s.moves=0; s.age=0; s.environmentAt=0; s.basement=null; s.hallway=null; send(p,-1,0,0,p.m_20183_()); }
    /**
     * Every payload, including -1 stop messages and relocations, increments packets.
     */
    private static void send(ServerPlayer p,int kind,int duration,int seed,BlockPos pos){PortPackets.sendToPlayer(p,new RealityPayload(kind,duration,seed,pos)); packets++;}
    /**
     * All of these checks must hold: the player is in Level.f_46428_, difficulty is not peaceful,
     * and no chase is running. When tick finds this false, it resets any active event.
     */
    private static boolean eligible(ServerPlayer p){return p.m_6084_()&&!p.m_7500_()&&!p.m_5833_()&&!p.m_5803_()&&p.m_9236_().m_46472_()==Level.f_46428_&&p.m_9236_().m_46791_()!=Difficulty.PEACEFUL&&!ChaseCoordinator.isChasing(p.m_20148_());}
    /**
     * Deferred preferences are flushed first. An event stops through reset when the player becomes
     * ineligible, the feature is disabled or intensity is zero, or the player changes dimension.
     */
    public static void tick(ServerPlayer p){State s=state(p);if(s.pendingCapabilities>=0&&p.m_20194_().m_129921_()>=s.nextPreferences)preferences(p,s.pendingCapabilities);long now=p.m_284548_().m_46467_();if(!eligible(p)||!RealityConfig.ENABLED.get()||RealityConfig.INTENSITY.get()<=0){if(s.active!=null)reset(p);return;}if(s.active!=null&&s.dimension!=p.m_9236_().m_46472_()){reset(p);return;}
        // Every 40 player ticks the structure boxes are refreshed and tension eases 12% toward a
        // target. The target is .15, or .38 when m_46462_ holds, plus .3 times stress, plus .12
        // when m_45527_ is false at the player's position. Example: tension .15 and target .38
        // give .15 + .23 × .12 ≈ .178.
        if(p.f_19797_>=s.environmentAt){s.environmentAt=p.f_19797_+40;s.hallway=structure(p,"impossible_hallway");s.basement=structure(p,"the_basement");float target=(p.m_284548_().m_46462_()?.38f:.15f)+(FalseMemoryDirector.stress(p)*.3f);if(!p.m_284548_().m_45527_(p.m_20183_()))target+=.12f;s.tension=Mth.m_14036_(s.tension+(target-s.tension)*.12f,.1f,.95f);if(RealityConfig.enabled(RealityEvent.CORRUPTED_MEMORIES)){if(s.hallway!=null)JournalProgress.unlock(p,8);if(s.basement!=null)JournalProgress.unlock(p,15);}}
        // DONT_LOOK_AWAY may move its figure every 60 age units, up to 3 times, and only when the
        // player is not looking at it and a coin flip passes. The search range shrinks 24, 20, 16
        // behind the player, and the relocation is sent as kind 100 + ordinal.
        if(s.active!=null){if(!RealityConfig.enabled(s.active)){reset(p);return;}s.age+=20;if(s.active==RealityEvent.IMPOSSIBLE_HALLWAY)hallway(p,s);if(s.active==RealityEvent.DONT_LOOK_AWAY&&s.age%60==0&&s.moves<3&&!observed(p,s.anchor)&&p.m_217043_().m_188499_()){BlockPos next=figureSpot(p,Math.max(12,24-s.moves*4),p.m_146908_()+180);if(next!=null){s.anchor=next;s.moves++;relocations++;send(p,100+s.active.ordinal(),s.duration,s.seed,next);}}
        // Figure events end once the player is within 7 blocks, since 49 is a squared distance.
        // For SECOND_SILENCE at age 420, the seed modulo 5 picks a knock (1) or journal page 16
        // (4).
        if((s.active==RealityEvent.FAKE_PLAYER||s.active==RealityEvent.DONT_LOOK_AWAY)&&p.m_20238_(Vec3.m_82539_(s.anchor))<49)finish(p,s);if(s.active==RealityEvent.SOMEONE_IS_HOME&&s.age==100)HouseEvents.knock(p);if(s.active==RealityEvent.SECOND_SILENCE&&s.age==420&&Math.floorMod(s.seed,5)==1)HouseEvents.knock(p);if(s.active==RealityEvent.SECOND_SILENCE&&s.age==420&&Math.floorMod(s.seed,5)==4&&RealityConfig.enabled(RealityEvent.CORRUPTED_MEMORIES))JournalProgress.unlock(p,16);if(s.age>=s.duration)finish(p,s);return;}
        // The first call only schedules tsbNextReality. After that, a due attempt reschedules
        // before any roll, so every early return below still waits for the next slot.
        CompoundTag data=p.getPersistentData();if(!data.m_128441_("tsbNextReality")){data.m_128356_("tsbNextReality",HorrorDirector.nextAttempt(p,RealityConfig.FREQUENCY.get()));return;}if(now<data.m_128454_("tsbNextReality")||HorrorDirector.resting(p))return;data.m_128356_("tsbNextReality",HorrorDirector.nextAttempt(p,RealityConfig.FREQUENCY.get()));decisions++;s.tension=Math.min(.9f,s.tension+.06f);
        // roll is 0–99. The player rests 45 when the random double exceeds intensity or roll is
        // below 20, so at full intensity about 20% of attempts rest.
        int roll=p.m_217043_().m_188503_(100);if(p.m_217043_().m_188500_()>RealityConfig.INTENSITY.get()||roll<20){HorrorDirector.rest(p,45);s.tension=Math.max(.15f,s.tension-.08f);return;}
        // Rolls 20–41 go to legacy horror events, split by a coin flip when artifact events are
        // enabled.
        if(roll<42){if(HorrorConfig.ARTIFACT_EVENTS.get()&&p.m_217043_().m_188499_())HorrorEvents.chooseLegacy(p);else HorrorDirector.attemptLegacy(p);return;}
        // Rolls 42–99 first let the lunar, world memory, one-above and false memory systems claim
        // the turn. Otherwise a weighted pick runs: with weights 3 and 5, total is 8, and a pick
        // of 4 becomes 1, then −4, selecting the second event. Both loops must use the same
        // availability test for the sums to match.
        if(LunarSystem.tryContext(p)||WorldMemoryDirector.tryContext(p)||OneAboveSystem.tryContext(p)||FalseMemoryDirector.tryContext(p))return;int total=0;for(RealityEvent e:RealityEvent.values())if(available(p,s,e,false))total+=LunarSystem.weight(p,e);if(total==0)return;int pick=p.m_217043_().m_188503_(total);for(RealityEvent e:RealityEvent.values()){if(!available(p,s,e,false))continue;pick-=LunarSystem.weight(p,e);if(pick<0){trigger(p,e,false);return;}}}
    /**
     * Records a world memory for some events and completes a pending lunar finale on
     * SECOND_SILENCE. It sets a per-event cooldown of cooldown × 20 ticks from now, lowers tension
     * by .1 (floor .12), rests the director 90–180 and sends a stop packet.
     */
    private static void finish(ServerPlayer p,State s){RealityEvent e=s.active;if(e==null)return;if(e==RealityEvent.DONT_LOOK_AWAY)WorldMemories.remember(p,"watcher");if(e==RealityEvent.IMPOSSIBLE_HALLWAY||e==RealityEvent.THE_BASEMENT)WorldMemories.remember(p,"location");if(e==RealityEvent.SECOND_SILENCE){WorldMemories.remember(p,"silence");if(p.getPersistentData().m_128471_("tsbLunarFinalePending")){JournalProgress.unlock(p,26);p.getPersistentData().m_128379_("tsbLunarFinale",true);p.getPersistentData().m_128473_("tsbLunarFinalePending");}}if(RealityConfig.enabled(RealityEvent.CORRUPTED_MEMORIES))JournalProgress.unlock(p,8+e.ordinal());p.getPersistentData().m_128356_("tsbCooldown_"+e.id(),p.m_284548_().m_46467_()+e.cooldown*20L);s.active=null;s.tension=Math.max(.12f,s.tension-.1f);HorrorDirector.rest(p,90+p.m_217043_().m_188503_(91));send(p,-1,0,0,p.m_20183_());}
    /**
     * The capability bit and config are always required. Outside debug, tension must lie in the
     * event's window, its cooldown must have passed, and the same event cannot repeat within
     * max(300, 2 × cooldown) × 20 ticks; a cooldown of 100 gives 6000 ticks. FALSE_SUNRISE also
     * needs day time 14000–22000 within the 24000 cycle.
     */
    private static boolean available(ServerPlayer p,State s,RealityEvent e,boolean debug){if(!RealityConfig.enabled(e)||(s.capabilities&e.bit())==0)return false;if(!debug&&(s.tension<e.minimum||s.tension>e.maximum||p.m_284548_().m_46467_()<p.getPersistentData().m_128454_("tsbCooldown_"+e.id())||e.id().equals(p.getPersistentData().m_128461_("tsbLastReality"))&&p.m_284548_().m_46467_()<p.getPersistentData().m_128454_("tsbLastRealityAt")+Math.max(300,e.cooldown*2)*20L))return false;return switch(e){case IMPOSSIBLE_HALLWAY->s.hallway!=null;case THE_BASEMENT->s.basement!=null;case SOMEONE_IS_HOME,BREATHING_WALLS->!p.m_284548_().m_45527_(p.m_20183_());case FALSE_SUNRISE->{long day=Math.floorMod(p.m_284548_().m_46468_(),24000);yield day>=14000&&day<=22000&&p.m_284548_().m_46462_()&&!p.m_284548_().m_46471_()&&p.m_284548_().m_45527_(p.m_20183_());}default->true;};}
    /**
     * Structures are refreshed first because availability depends on them. Triggering is refused
     * while any event is active, while resting (outside debug), or with a Wiresentity or Anomaly
     * within 48 blocks. The hallway anchor sits 3 blocks before the far end of the long axis, one
     * above the floor. SOMETHING_BEHIND_YOU bumps the seed so seed mod 3 differs from the last
     * sound. Rest is duration in seconds rounded up plus 90: 300 ticks gives 105.
     */
    public static boolean trigger(ServerPlayer p,RealityEvent e,boolean debug){State s=state(p);s.hallway=structure(p,"impossible_hallway");s.basement=structure(p,"the_basement");if(!eligible(p)||!RealityConfig.ENABLED.get()||RealityConfig.INTENSITY.get()<=0||s.active!=null||!available(p,s,e,debug))return false;if(!debug&&HorrorDirector.resting(p))return false;if(!p.m_284548_().m_45976_(WiresentityEntity.class,p.m_20191_().m_82400_(48)).isEmpty())return false;if(!p.m_284548_().m_45976_(AnomalyEntity.class,p.m_20191_().m_82400_(48)).isEmpty())return false;BlockPos anchor=p.m_20183_();if(e==RealityEvent.FAKE_PLAYER||e==RealityEvent.DONT_LOOK_AWAY){anchor=figureSpot(p,e==RealityEvent.DONT_LOOK_AWAY?26:20,p.m_146908_());if(anchor==null)return false;}if(e==RealityEvent.SECOND_SILENCE){BlockPos spot=figureSpot(p,20,p.m_146908_()+25);if(spot!=null)anchor=spot;}if(e==RealityEvent.BREATHING_WALLS||e==RealityEvent.REALITY_DESYNC){anchor=wall(p);if(anchor==null){if(e==RealityEvent.BREATHING_WALLS)return false;anchor=p.m_20183_().m_7918_(0,0,5);}}if(e==RealityEvent.SOMETHING_BEHIND_YOU){anchor=behind(p);if(anchor==null)return false;}if(e==RealityEvent.SOMEONE_IS_HOME){BlockPos door=HouseEvents.findDoor(p);anchor=door!=null?door:p.m_20183_().m_7918_(3,2,1);}if(e==RealityEvent.IMPOSSIBLE_HALLWAY){BoundingBox b=s.hallway;anchor=new BlockPos(b.m_71056_()>b.m_71058_()?b.m_162399_()-3:b.m_162394_().m_123341_(),b.m_162396_()+1,b.m_71056_()>b.m_71058_()?b.m_162394_().m_123343_():b.m_162401_()-3);}s.active=e;s.duration=e==RealityEvent.SECOND_SILENCE&&LunarConfig.EVENTS.get()&&LunarSystem.stage(p.m_284548_().m_7654_())>=9?900:e.duration;s.transitions=0;s.moves=0;s.age=0;s.seed=p.m_217043_().m_188502_();if(e==RealityEvent.SOMETHING_BEHIND_YOU){int previous=p.getPersistentData().m_128451_("tsbLastBehindSound");if(Math.floorMod(s.seed,3)==previous)s.seed++;p.getPersistentData().m_128405_("tsbLastBehindSound",Math.floorMod(s.seed,3));}s.anchor=anchor;s.dimension=p.m_9236_().m_46472_();p.getPersistentData().m_128359_("tsbLastReality",e.id());p.getPersistentData().m_128356_("tsbLastRealityAt",p.m_284548_().m_46467_());HorrorDirector.rest(p,(s.duration+19)/20+90);send(p,e.ordinal(),s.duration,s.seed,anchor);LunarSystem.onEvent(p,e);if(RealityConfig.DEBUG.get())LogUtils.getLogger().info("TSB {} started {} seed={}",p.m_20148_(),e.id(),s.seed);return true;}
    /**
     * True only within 80 blocks (6400 squared), within a cone whose cosine is above .85 (about
     * 32°), and with an unblocked collider ray from the eyes to 3.1 above pos.
     */
    public static boolean observed(ServerPlayer player,BlockPos pos){Vec3 eye=Vec3.m_82539_(pos).m_82520_(0,3.1,0),to=eye.m_82546_(player.m_146892_());return to.m_82556_()<6400&&player.m_20154_().m_82526_(to.m_82541_())>.85&&player.m_284548_().m_45547_(new ClipContext(player.m_146892_(),eye,ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,player)).m_6662_()==HitResult.Type.MISS;}
    /**
     * Tries 8 headings fanned alternately around yaw: 0, −7, +14, −21, +28, −35, +42 and −49
     * degrees. Each heading is scanned from 3 above to 4 below the player's height. The first
     * loaded, in-border, fluid-free spot with solid ground and a free 0.8 × 3.7 column wins; null
     * means no spot.
     */
    public static BlockPos figureSpot(ServerPlayer player,int range,float yaw){ServerLevel level=player.m_284548_();for(int n=0;n<8;n++){double angle=Math.toRadians(yaw+(n%2==0?1:-1)*n*7);int x=(int)Math.floor(player.m_20185_()-Math.sin(angle)*range),z=(int)Math.floor(player.m_20189_()+Math.cos(angle)*range);for(int dy=3;dy>=-4;dy--){BlockPos pos=new BlockPos(x,player.m_146904_()+dy,z);if(!level.m_46805_(pos)||!level.m_6857_().m_61937_(pos)||level.m_8055_(pos.m_7495_()).m_60812_(level,pos.m_7495_()).m_83281_()||!level.m_6425_(pos).m_76178_())continue;if(level.m_45772_(new AABB(x+.1,pos.m_123342_(),z+.1,x+.9,pos.m_123342_()+3.7,z+.9)))return pos;}}return null;}
    /**
     * Steps 4 to 7 blocks opposite the direction figureSpot faces. It returns the first loaded
     * position whose block above has an empty collision shape.
     */
    private static BlockPos behind(ServerPlayer p){for(int d=4;d<=7;d++){double yaw=Math.toRadians(p.m_146908_());Vec3 v=p.m_20182_().m_82520_(Math.sin(yaw)*d,0,-Math.cos(yaw)*d);BlockPos pos=BlockPos.m_274446_(v);if(p.m_284548_().m_46805_(pos)&&p.m_284548_().m_8055_(pos.m_7494_()).m_60812_(p.m_284548_(),pos.m_7494_()).m_83281_())return pos;}return null;}
    /**
     * Casts 7-block rays at eye height, first along the facing yaw and then at each 90° turn. It
     * returns the first block hit, skipping rays whose end is unloaded.
     */
    private static BlockPos wall(ServerPlayer p){ServerLevel level=p.m_284548_();for(int side=0;side<4;side++){Vec3 eye=p.m_146892_(),end=eye.m_82520_(-Math.sin(Math.toRadians(p.m_146908_()+side*90))*7,0,Math.cos(Math.toRadians(p.m_146908_()+side*90))*7);if(!level.m_46805_(BlockPos.m_274446_(end)))continue;BlockHitResult hit=level.m_45547_(new ClipContext(eye,end,ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,p));if(hit.m_6662_()!=HitResult.Type.MISS&&level.m_46805_(hit.m_82425_()))return hit.m_82425_();}return null;}
    /**
     * Looks in the player's current chunk only. It gives up when more than 16 structure references
     * exist, then checks the chunk's own start before each referenced chunk's start. A box is
     * returned only if it is valid and contains the player.
     */
    public static BoundingBox structure(ServerPlayer p,String name){ServerLevel level=p.m_284548_();Structure type=level.m_9598_().m_175515_(Registries.f_256944_).m_7745_(new ResourceLocation("thebrokenprogramm",name));if(type==null)return null;LevelChunk chunk=level.m_7726_().m_7131_(p.m_146902_().f_45578_,p.m_146902_().f_45579_);if(chunk==null)return null;LongSet refs=chunk.m_213649_(type);if(refs.size()>16)return null;StructureStart direct=chunk.m_213652_(type);if(direct!=null&&direct.m_73603_()&&direct.m_73601_().m_71051_(p.m_20183_()))return direct.m_73601_();for(long packed:refs){ChunkPos cp=new ChunkPos(packed);LevelChunk origin=level.m_7726_().m_7131_(cp.f_45578_,cp.f_45579_);if(origin==null)continue;StructureStart start=origin.m_213652_(type);if(start!=null&&start.m_73603_()&&start.m_73601_().m_71051_(p.m_20183_()))return start.m_73601_();}return null;}
    // Near the far end of the hallway, silently moves the player 12 blocks back along its long axis.
    private static void hallway(ServerPlayer player,State s){if((s.seed&1)==0||s.transitions>=2||s.age<40||player.m_20159_()||player.m_20160_()||player.m_21255_()||player.m_5803_()||!player.m_20096_())return;BoundingBox bounds=s.hallway;if(bounds==null||!bounds.m_71051_(player.m_20183_()))return;boolean xAxis=bounds.m_71056_()>bounds.m_71058_();int along=xAxis?player.m_146903_():player.m_146907_(),end=xAxis?bounds.m_162399_():bounds.m_162401_();if(along<end-5)return;double x=player.m_20185_()-(xAxis?12:0),z=player.m_20189_()-(xAxis?0:12);BlockPos destination=BlockPos.m_274561_(x,player.m_20186_(),z);if(!bounds.m_71051_(destination)||!player.m_284548_().m_46805_(destination)||!player.m_284548_().m_6857_().m_61937_(destination)||!player.m_284548_().m_6425_(destination).m_76178_()||player.m_284548_().m_8055_(destination.m_7495_()).m_60812_(player.m_284548_(),destination.m_7495_()).m_83281_())return;AABB box=player.m_20191_().m_82386_(x-player.m_20185_(),0,z-player.m_20189_());if(player.m_284548_().m_45976_(ServerPlayer.class,box.m_82400_(1)).stream().anyMatch(other->other!=player)||!player.m_284548_().m_45756_(player,box))return;player.f_8906_.m_9774_(x,player.m_20186_(),z,player.m_146908_(),player.m_146909_());s.transitions++;transitions++;}
}
