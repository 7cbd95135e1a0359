/*
 * Drives the lunar anomaly on the server. Once per second it feeds the overworld clock to
 * LunarData, broadcasts the visible stage and revision to every player when either changes, and
 * handles night-time journal unlocks and memories for players at stage 1 or higher. Other systems
 * call tryContext, onEvent, weight and scanner to bias reality events and scans by stage. The
 * tsbLunarFinalePending player flag links tryContext, which sets it, with tick and the login and
 * logout listeners. The command entry point lets an admin start, stop, set or reset the anomaly.
 */
package tobi.tbp.lunar;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.server.ServerLifecycleHooks;

import tobi.tbp.HorrorDirector;
import tobi.tbp.JournalProgress;
import tobi.tbp.network.LunarPayload;
import tobi.tbp.port.PortNetwork;
import tobi.tbp.port.PortPackets;
import tobi.tbp.reality.RealityDirector;
import tobi.tbp.reality.RealityEvent;

/** Server-side driver for the lunar anomaly: ticking, client sync, event weighting and the admin command. */
public final class LunarSystem
{
    /**
     * The last broadcast stage and revision. Starting at -1 forces a broadcast on the first tick
     * of each server run.
     */
    private static int sentStage = -1;
    private static int sentRevision = -1;
    /**
     * Counts every payload sent by sync; it is reported by the command and reset when the server
     * stops.
     */
    private static long packets;

    public static void install(IEventBus bus)
    {
        LunarPayload.register(PortNetwork.REGISTRAR);
        MinecraftForge.EVENT_BUS.addListener(LunarSystem::tick);
        // A fresh login drops any leftover pending finale flag and receives the current state with
        // cue 0.
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent event) ->
        {
            if (event.getEntity() instanceof ServerPlayer player)
            {
                player.getPersistentData().m_128473_("tsbLunarFinalePending");
                sync(player, 0);
            }
        });
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent event) ->
        {
            if (event.getEntity() instanceof ServerPlayer player)
            {
                player.getPersistentData().m_128473_("tsbLunarFinalePending");
            }
        });
        // Dimension changes and respawns resend the state, so the client picks it up again after
        // those changes.
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerChangedDimensionEvent event) ->
        {
            if (event.getEntity() instanceof ServerPlayer player) sync(player, 0);
        });
        MinecraftForge.EVENT_BUS.addListener((PlayerEvent.PlayerRespawnEvent event) ->
        {
            if (event.getEntity() instanceof ServerPlayer player) sync(player, 0);
        });
        MinecraftForge.EVENT_BUS.addListener((ServerStoppedEvent event) ->
        {
            // The statics outlive a server, so they are cleared here to make the next server start
            // with a fresh broadcast.
            sentRevision = -1;
            sentStage = -1;
            packets = 0;
        });
    }

    /**
     * The visible stage is 0 while the feature is disabled or paused; the saved stage is kept, so
     * resuming shows it again.
     */
    public static int stage(MinecraftServer server)
    {
        LunarData data = LunarData.get(server);
        return LunarConfig.ENABLED.get() && !data.stopped ? data.stage : 0;
    }

    public static long packets()
    {
        return packets;
    }

    /**
     * Each call sends the visible stage, the saved revision and the caller's cue to one player.
     */
    public static void sync(ServerPlayer player, int cue)
    {
        LunarData data = LunarData.get(player.m_284548_().m_7654_());
        PortPackets.sendToPlayer(player, new LunarPayload(stage(player.m_284548_().m_7654_()), data.revision, cue));
        packets++;
    }

    public static void broadcast(MinecraftServer server)
    {
        for (ServerPlayer player : server.m_6846_().m_11314_()) sync(player, 0);
        LunarData data = LunarData.get(server);
        // Recording what was sent stops tick from broadcasting the same state again.
        sentStage = stage(server);
        sentRevision = data.revision;
    }

    public static void tick(TickEvent.ServerTickEvent event)
    {
        // Runs only in the END phase, and only every 20th server tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server.m_129921_() % 20 != 0) return;
        LunarData data = LunarData.get(server);
        // Occupied is true when some player in that level passes both checks; with none, observe
        // only sets a new baseline, so an empty level never advances stages.
        boolean occupied = server.m_129783_().m_6907_().stream().anyMatch(player -> player.m_6084_() && !player.m_5833_());
        data.observe(server.m_129783_().m_46468_(), occupied, server.m_129783_().f_46441_.m_188500_());
        // Any change to the visible stage or to the revision, whether it came from observe, a
        // pause or the command, reaches every client here.
        if (stage(server) != sentStage || data.revision != sentRevision) broadcast(server);
        int stage = stage(server);
        // Whenever the visible stage is not 16, including a pause that shows 0, players still
        // flagged as pending a finale are reset once per second.
        if (stage != 16)
            for (ServerPlayer player : server.m_6846_().m_11314_())
                if (player.getPersistentData().m_128471_("tsbLunarFinalePending"))
                    RealityDirector.reset(player);
        // Everything below runs only at night while the anomaly is visible.
        if (stage == 0 || !server.m_129783_().m_46462_()) return;
        for (ServerPlayer player : server.m_129783_().m_6907_())
        {
            // Only players that pass both player checks and the sky check at their position take
            // part.
            if (!player.m_6084_() || player.m_5833_() || !server.m_129783_().m_45527_(player.m_20183_())) continue;
            CompoundTag tag = player.getPersistentData();
            // Every 200 ticks of the server clock that gates this block, so every watching
            // player counts, whenever they joined.
            if (server.m_129921_() % 200 == 0)
            {
                // The journal entry rises by one every two stages: stages 1 to 2 give 19, 3 to 4
                // give 20, and stage 13 onward is capped at 25.
                JournalProgress.unlock(player, 19 + Math.min(6, (stage - 1) / 2));
                // The stored witness stage means a lunar memory is recorded only once per stage
                // per player.
                if (tag.m_128451_("tsbLunarWitness") != stage)
                {
                    tag.m_128405_("tsbLunarWitness", stage);
                    WorldMemories.remember(player, "lunar");
                }
            }
        }
    }

    /** Tries a lunar context event for the player at night; returns whether one fired. */
    public static boolean tryContext(ServerPlayer player)
    {
        // A visible stage, enabled events, night time and no resting state are all needed before
        // any roll.
        int stage = stage(player.m_284548_().m_7654_());
        if (stage == 0 || !LunarConfig.EVENTS.get() || !player.m_284548_().m_46462_()
            || HorrorDirector.resting(player)) return false;
        // A familiar place gets a 1-in-8 roll first; when that roll hits, the result of the
        // trigger is returned and the finale is not tried on this call.
        if (WorldMemories.familiar(player) && player.m_217043_().m_188503_(8) == 0)
        {
            boolean ok = RealityDirector.trigger(player, RealityEvent.DONT_LOOK_AWAY, false);
            if (ok)
            {
                JournalProgress.unlock(player, 25);
                sync(player, 3);
            }
            return ok;
        }
        // The finale needs stage 16, no finale flag yet, the sky check at the player's position, a
        // 1-in-12 roll and a successful trigger; the pending flag it sets is cleared by tick if
        // the stage later drops, and at login or logout.
        if (stage == 16 && !player.getPersistentData().m_128471_("tsbLunarFinale")
            && player.m_284548_().m_45527_(player.m_20183_()) && player.m_217043_().m_188503_(12) == 0
            && RealityDirector.trigger(player, RealityEvent.SECOND_SILENCE, false))
        {
            player.getPersistentData().m_128379_("tsbLunarFinalePending", true);
            WorldMemories.remember(player, "lunar");
            sync(player, 2);
            return true;
        }
        return false;
    }

    public static void onEvent(ServerPlayer player, RealityEvent event)
    {
        // The stage is read before the config check, but it is only used once events are enabled.
        int stage = stage(player.m_284548_().m_7654_());
        if (!LunarConfig.EVENTS.get()) return;
        // Stages 5 to 8 always answer these two events with cue 3; from stage 13 a desync answers
        // with cue 1 on a 1-in-3 roll.
        if (stage >= 5 && stage <= 8 && (event == RealityEvent.SOMEONE_IS_HOME || event == RealityEvent.THE_BASEMENT))
            sync(player, 3);
        if (stage >= 13 && event == RealityEvent.REALITY_DESYNC && player.m_217043_().m_188503_(3) == 0)
            sync(player, 1);
    }

    /** Stage-dependent weight bonus for reality events; the base weight otherwise. */
    public static int weight(ServerPlayer player, RealityEvent event)
    {
        // The first matching case wins. For example, at stage 10 only SECOND_SILENCE gets a bonus
        // (+4), while at stage 14 REALITY_DESYNC gets +3.
        int stage = stage(player.m_284548_().m_7654_());
        if (stage == 0 || !LunarConfig.EVENTS.get()) return event.weight;
        if (stage >= 9 && event == RealityEvent.SECOND_SILENCE) return event.weight + 4;
        if (stage <= 4 && (event == RealityEvent.SOMETHING_BEHIND_YOU || event == RealityEvent.DONT_LOOK_AWAY))
            return event.weight + 2;
        if (stage >= 5 && stage <= 8 && (event == RealityEvent.SOMEONE_IS_HOME || event == RealityEvent.THE_BASEMENT))
            return event.weight + 4;
        if (stage >= 13 && (event == RealityEvent.REALITY_DESYNC || event == RealityEvent.CORRUPTED_MEMORIES))
            return event.weight + 3;
        return event.weight;
    }

    /** Raises a scan result under the open night sky or at a familiar place. */
    public static int scanner(ServerPlayer player, int ordinary)
    {
        // The familiar-place check runs before this call records a new scanner memory, so the scan
        // that creates a memory does not count it.
        int stage = stage(player.m_284548_().m_7654_());
        boolean memory = WorldMemories.familiar(player);
        // With no anomaly and no familiar place, the scan is left alone and nothing is recorded.
        if (stage == 0 && !memory) return ordinary;
        WorldMemories.remember(player, "scanner");
        // Away from the night sky, only a familiar place lets the scan be raised.
        if (!player.m_284548_().m_46462_() || !player.m_284548_().m_45527_(player.m_20183_()))
            if (!memory) return ordinary;
        if (stage > 0) JournalProgress.unlock(player, 19 + Math.min(6, (stage - 1) / 2));
        sync(player, 1);
        player.m_5661_(Component.m_237115_(memory ? "tbp.lunar.scanner.memory" : "tbp.lunar.scanner.sky"), false);
        // The result is never lowered: stage 13 and up raises it to at least 4, stages 5 to 12 to
        // at least 2, and lower stages or a familiar place alone to at least 1. For example, an
        // ordinary 3 at stage 6 stays 3.
        return Math.max(ordinary, stage >= 13 ? 4 : (stage >= 5 ? 2 : 1));
    }

    public static void command(CommandSourceStack source, String action, int stage)
    {
        MinecraftServer server = source.m_81377_();
        LunarData data = LunarData.get(server);
        switch (action)
        {
            // Start resumes a paused anomaly; at stage 0 it begins stage 1, otherwise only the
            // revision is bumped so clients are resent the resumed stage.
            case "start" ->
            {
                data.stopped = false;
                if (data.stage == 0) data.stage(1);
                else
                {
                    data.revision++;
                    data.m_77762_();
                }
            }
            case "stop" ->
            {
                // Stop keeps the stage but makes it show as 0, and the revision bump ensures a
                // broadcast.
                data.stopped = true;
                data.revision++;
                data.m_77762_();
            }
            case "stage" ->
            {
                data.stopped = false;
                // Values outside 0 to 16 are clamped by LunarData.stage.
                data.stage(stage);
            }
            case "reset" ->
            {
                data.stage(0);
                data.stopped = false;
                data.within = 0;
                data.nights = 0;
                data.elapsed = 0;
                // The sentinel makes the next observe set a new baseline, so no night is counted
                // from time that passed before the reset.
                data.lastTime = Long.MIN_VALUE;
                data.nightSeen = false;
                data.m_77762_();
            }
            // status and unknown actions change nothing.
            default ->
            {
            }
        }
        // Every action except status broadcasts, so an unknown action also resends the state.
        if (!action.equals("status")) broadcast(server);
        source.m_288197_(() -> Component.m_237113_("TSB lunar stage=" + data.stage + ", visible=" + stage(server)
            + ", nights=" + data.nights + ", progress=" + data.within + "/" + LunarConfig.NIGHTS.get()
            + ", paused=" + data.stopped + ", revision=" + data.revision + ", statePackets=" + packets), false);
    }
}
