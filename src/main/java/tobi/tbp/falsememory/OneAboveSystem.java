/*
 * Runs a per-player window scene. start scans around the player for a window with a sky-exposed
 * cell outside and a roofed cell inside, spawns the entity and records a Scene in ACTIVE under the
 * player's UUID. tick must then be called for that player: it cancels the scene when any condition
 * lapses, advances age by 5 per call, sends phase packets to the client, and at age 320 judges
 * whether the player stayed hidden long enough. cancel and clear tear scenes down, and status
 * repeats the scan for diagnostics.
 */
package tobi.tbp.falsememory;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import tobi.tbp.ChaseCoordinator;
import tobi.tbp.HorrorDirector;
import tobi.tbp.HouseEvents;
import tobi.tbp.JournalProgress;
import tobi.tbp.lunar.LunarSystem;
import tobi.tbp.network.HidePayload;
import tobi.tbp.port.PortPackets;
import tobi.tbp.reality.RealityDirector;

/** Window scene: something appears outside a nearby window and the player must stay out of its sight. */
public final class OneAboveSystem {
    /**
     * Holds one scene: the spawned entity, the window block, the chosen hiding spot, the outside
     * and inside cells, age in scene units, and the current unbroken hidden streak.
     */
    private static final class Scene { OneAboveEntity entity; BlockPos glass, hide, out, in; int age, hidden; Scene(OneAboveEntity e, BlockPos g, BlockPos h, BlockPos o, BlockPos i) { entity=e; glass=g; hide=h; out=o; in=i; } }
    /**
     * Shared across all players and levels; start refuses once two entries exist.
     */
    private static final Map<UUID, Scene> ACTIVE = new HashMap<>();

    public static boolean active(ServerPlayer p) { return ACTIVE.containsKey(p.m_20148_()); }
    /**
     * Repeats start's scan without spawning anything. glass counts window blocks that form an
     * aperture, open counts side and height pairs whose outside cell sees sky and inside cell does
     * not, and hides counts the open pairs that also have a hiding spot. age reads -1 when the
     * player has no scene.
     */
    public static String status(ServerPlayer p) { ServerLevel l=p.m_284548_(); int windows=0,open=0,hides=0; for(BlockPos glass:BlockPos.m_121940_(p.m_20183_().m_7918_(-4,0,-4),p.m_20183_().m_7918_(4,3,4))) if(l.m_46805_(glass)&&windowAperture(p,glass)){windows++;for(Direction side:Direction.Plane.HORIZONTAL)for(int y=0;y>=-2;y--){BlockPos out=glass.m_5484_(side,2).m_7918_(0,y,0),in=glass.m_5484_(side.m_122424_(),2).m_7918_(0,y,0); if(approachClear(p,out,in,side)&&l.m_45527_(out)&&!l.m_45527_(in)){open++;if(hidingSpot(p,in)!=null)hides++;}}} return "enabled="+FalseMemoryConfig.ONE_ABOVE.get()+", age="+(ACTIVE.get(p.m_20148_())==null?-1:ACTIVE.get(p.m_20148_()).age)+", active="+ACTIVE.size()+", cap="+FalseMemoryDirector.capable(p,2)+", eligible="+HouseEvents.eligible(p)+", sleeping="+p.m_5803_()+", sky="+l.m_45527_(p.m_20183_())+", rest="+HorrorDirector.resting(p)+", reality="+RealityDirector.active(p)+", chase="+ChaseCoordinator.isChasing(p.m_20148_())+", stage="+LunarSystem.stage(l.m_7654_())+", glass="+windows+", open="+open+", hides="+hides; }
    /**
     * Discards every entity and empties the map without sending anything to the players.
     */
    public static void clear() { for(Scene s:ACTIVE.values()) s.entity.m_146870_(); ACTIVE.clear(); }
    /**
     * Phase -1 tells the client the scene ended early; nothing is sent when there was no scene.
     */
    public static void cancel(ServerPlayer p) { Scene s=ACTIVE.remove(p.m_20148_()); if(s!=null){s.entity.m_146870_(); send(p,-1,0,s.glass);} }
    private static void send(ServerPlayer p, int phase, int duration, BlockPos anchor) { PortPackets.sendToPlayer(p,new HidePayload(phase,duration,anchor)); }

    /**
     * One chance in 30 per call before start's full checks run.
     */
    public static boolean tryContext(ServerPlayer p) { return p.m_217043_().m_188503_(30)==0 && start(p); }
    public static boolean start(ServerPlayer player) {
        ServerLevel level=player.m_284548_();
        // Needs the lunar stage to be at least 4 or at least 4 journal bits to be set. A stored
        // tsbOneAboveUntil game time still ahead blocks it, as does any other player within 24
        // blocks (576 squared).
        if(!FalseMemoryConfig.active()||!FalseMemoryConfig.ONE_ABOVE.get()||!FalseMemoryDirector.capable(player,2)||!HouseEvents.eligible(player)||player.m_5803_()||!level.m_46462_()||level.m_45527_(player.m_20183_())||HorrorDirector.resting(player)||RealityDirector.active(player)||ChaseCoordinator.isChasing(player.m_20148_())||ACTIVE.containsKey(player.m_20148_())||ACTIVE.size()>=2||level.m_46467_()<player.getPersistentData().m_128454_("tsbOneAboveUntil")||(LunarSystem.stage(level.m_7654_())<4 && Long.bitCount(JournalProgress.allEntries(player))<4))return false; if(level.m_6907_().stream().anyMatch(p->p!=player&&p.m_20280_(player)<576))return false;
        // Scans 9 by 4 by 9 positions from the feet up and takes the first match in iteration
        // order. Out and in lie two blocks either side of the glass, at 0, 1 or 2 below it.
        // Positions are stored immutable because the loop reuses its position object. Success sets
        // a 72000 tick cooldown and sends phase 0 lasting 120; a failed create or add returns
        // false without a cooldown.
        for(BlockPos glass:BlockPos.m_121940_(player.m_20183_().m_7918_(-4,0,-4),player.m_20183_().m_7918_(4,3,4))){if(!level.m_46805_(glass))continue;if(!windowAperture(player,glass))continue;for(Direction side:Direction.Plane.HORIZONTAL)for(int y=0;y>=-2;y--){BlockPos out=glass.m_5484_(side,2).m_7918_(0,y,0),in=glass.m_5484_(side.m_122424_(),2).m_7918_(0,y,0);if(!approachClear(player,out,in,side)||!level.m_45527_(out)||level.m_45527_(in))continue;BlockPos hide=hidingSpot(player,in);if(hide==null)continue;OneAboveEntity entity=FalseMemoryContent.ONE_ABOVE.get().m_20615_(level);if(entity==null)return false;entity.begin(player.m_20148_(),out,in);if(!level.m_7967_(entity))return false;ACTIVE.put(player.m_20148_(),new Scene(entity,glass.m_7949_(),hide,out.m_7949_(),in.m_7949_()));player.getPersistentData().m_128356_("tsbOneAboveUntil",level.m_46467_()+72000);HorrorDirector.rest(player,300);send(player,0,120,glass.m_7949_());return true;}}
        return false;
    }
    /**
     * Two specific Blocks constants plus any stained glass block or pane count as window material.
     */
    private static boolean window(Block b) { return b==Blocks.f_50058_ || b instanceof StainedGlassBlock || b instanceof StainedGlassPaneBlock || b==Blocks.f_50185_; }
    /**
     * An aperture needs a second window block directly above or below the center, so a lone glass
     * block never qualifies.
     */
    private static boolean windowAperture(ServerPlayer player, BlockPos center) { ServerLevel l=player.m_284548_(); if(!l.m_46805_(center)||!window(l.m_8055_(center).m_60734_()))return false; return window(l.m_8055_(center.m_7494_()).m_60734_())||window(l.m_8055_(center.m_7495_()).m_60734_()); }
    /**
     * Checks cells three, two and one block outside the glass and one and two inside; the glass
     * cell itself is not checked.
     */
    private static boolean approachClear(ServerPlayer p, BlockPos out, BlockPos in, Direction side) { return space(p,out.m_121945_(side)) && space(p,out) && space(p,out.m_121945_(side.m_122424_())) && space(p,in.m_121945_(side)) && space(p,in); }
    /**
     * Standable means loaded, inside the world border, fluid-free, over a block with a collision
     * shape, and clear for a 0.7 wide, 2.7 tall box.
     */
    private static boolean space(ServerPlayer player, BlockPos foot) { ServerLevel l=player.m_284548_(); return l.m_46805_(foot)&&l.m_6857_().m_61937_(foot)&&l.m_6425_(foot).m_76178_()&&!l.m_8055_(foot.m_7495_()).m_60812_(l,foot.m_7495_()).m_83281_()&&l.m_45772_(new AABB(foot.m_123341_()+.15,foot.m_123342_(),foot.m_123343_()+.15,foot.m_123341_()+.85,foot.m_123342_()+2.7,foot.m_123343_()+.85)); }
    /** Breadth-first search near the player for a walkable spot whose view from the threat is blocked. */
    private static BlockPos hidingSpot(ServerPlayer p, BlockPos anchor) { ServerLevel l=p.m_284548_(); BlockPos start=p.m_20183_(); ArrayDeque<BlockPos> queue=new ArrayDeque<>(); HashSet<BlockPos> seen=new HashSet<>(); queue.add(start); seen.add(start); while(!queue.isEmpty()&&seen.size()<=96){BlockPos pos=queue.removeFirst();if(pos.m_123331_(start)>36)continue;if(pos.m_123331_(anchor)>9&&l.m_45547_(new ClipContext(Vec3.m_82539_(anchor).m_82520_(0,1.7,0),Vec3.m_82539_(pos).m_82520_(0,1.5,0),ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,p)).m_6662_()!=HitResult.Type.MISS)return pos;for(Direction dir:Direction.Plane.HORIZONTAL){BlockPos next=pos.m_121945_(dir);if(!seen.contains(next)&&space(p,next)){seen.add(next);queue.addLast(next);}}}return null; }

    /**
     * The side is rebuilt from out minus in, four blocks along it. Phase 2 goes out at 80. From
     * 120 to 315, hidden grows by 5 per call while the player is over 3 blocks away and unseen,
     * and resets to 0 when seen; phase 3 carries the time left every 20 units. At 320, safe needs
     * hidden of 40 or more, so hiding unbroken from 280 through 315 is enough. Safe unlocks entry
     * 45 with phase 4; otherwise phase 5 is sent.
     */
    public static void tick(ServerPlayer p) { Scene s=ACTIVE.get(p.m_20148_()); if(s==null)return; if(!s.entity.m_6084_()||s.entity.m_9236_()!=p.m_9236_()||!p.m_6084_()||p.m_5803_()||!FalseMemoryConfig.active()||!FalseMemoryConfig.ONE_ABOVE.get()||!FalseMemoryDirector.capable(p,2)||ChaseCoordinator.isChasing(p.m_20148_())||!windowAperture(p,s.glass)||!approachClear(p,s.out,s.in,Direction.m_122372_(s.out.m_123341_()-s.in.m_123341_(),0,s.out.m_123343_()-s.in.m_123343_()))){cancel(p);return;} s.age+=5; if(s.age==80)send(p,2,40,s.glass); if(s.age>=120&&s.age<320){boolean hidden=p.m_20280_(s.entity)>9&&!s.entity.m_142582_(p); s.hidden=hidden?s.hidden+5:0; if(s.age%20==0)send(p,3,320-s.age,s.glass);} if(s.age>=320){boolean safe=s.hidden>=40; send(p,safe?4:5,40,s.glass); if(safe)JournalProgress.unlock(p,45); s.entity.m_146870_(); ACTIVE.remove(p.m_20148_()); } }
}
