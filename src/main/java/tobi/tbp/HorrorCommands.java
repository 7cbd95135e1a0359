/*
 * Registers the operator-only /tbp command tree during the command registration event, plus a /tsb
 * alias that redirects into it. Each executable node takes a player from the command source or
 * from a player argument and hands it to one of the horror, reality, memory, false-memory or lunar
 * systems. It reports the outcome as a translated or literal message and returns 1 when the
 * request was accepted, 0 otherwise. Child builders are attached with then before the root is
 * registered, because registration builds the tree from the builder as it stands at that moment.
 */
package tobi.tbp;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.UuidArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;

import tobi.tbp.falsememory.FalseMemoryDirector;
import tobi.tbp.falsememory.OneAboveSystem;
import tobi.tbp.lunar.LunarSystem;
import tobi.tbp.memory.DistantPlayerEncounter;
import tobi.tbp.memory.FloorDirector;
import tobi.tbp.memory.HomeHistory;
import tobi.tbp.memory.SleepAnomalies;
import tobi.tbp.memory.WindowEncounter;
import tobi.tbp.memory.WorldMemoryDirector;
import tobi.tbp.reality.RealityDirector;
import tobi.tbp.reality.RealityEvent;
import tobi.tbp.world.AccessLockData;

public final class HorrorCommands {
    public static void register(RegisterCommandsEvent event) {
        // All subcommands require operator level 2.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("tbp")
                .requires(source -> source.m_6761_(2));

        // Builds /tbp event <kind> [player] with one literal per HorrorEvents.Kind constant, so a
        // new constant gets a subcommand with no change here.
        LiteralArgumentBuilder<CommandSourceStack> group = Commands.m_82127_("event");
        for (HorrorEvents.Kind kind : HorrorEvents.Kind.values()) {
            // Locale.ROOT keeps the literal the same on every server locale; for example, TENSION
            // becomes tension. Each pass of the loop has its own effectively final kind, so each
            // lambda fires the kind of its own branch. Without an argument the source's player is
            // the target; with one, the selected player is. Both paths go through run.
            LiteralArgumentBuilder<CommandSourceStack> branch = Commands.m_82127_(kind.name().toLowerCase(Locale.ROOT))
                    .executes(c -> run(c.getSource().m_81375_(), kind, c.getSource()))
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                            .executes(c -> run(EntityArgument.m_91474_(c, "player"), kind, c.getSource())));
            group.then(branch);
        }
        root.then(group);

        // Takes a raw UUID rather than an entity selector, so a player who is not on the server
        // can still be released, such as one disconnected by a lockout. That player's running
        // events are cancelled before the stored lock is removed.
        root.then(Commands.m_82127_("unlock")
                .then(Commands.m_82129_("uuid", UuidArgument.m_113850_()).executes(c -> {
                    UUID id = UuidArgument.m_113853_(c, "uuid");
                    HorrorEvents.cancel(id);
                    AccessLockData.get(c.getSource().m_81377_()).unlock(id);
                    c.getSource().m_288197_(() -> Component.m_237115_("tbp.command.unlocked"), true);
                    return 1;
                })));
        root.then(Commands.m_82127_("unlockall").executes(c -> {
            HorrorEvents.cancelAll();
            AccessLockData.get(c.getSource().m_81377_()).unlockAll();
            c.getSource().m_288197_(() -> Component.m_237115_("tbp.command.unlocked"), true);
            return 1;
        }));

        // The bare form cancels the caller's own events and confirms. The player form cancels the
        // selected player's events and returns 1 without sending any message.
        root.then(Commands.m_82127_("cancel").executes(c -> {
            HorrorEvents.cancel(c.getSource().m_81375_().m_20148_());
            c.getSource().m_288197_(() -> Component.m_237115_("tbp.command.cancelled"), false);
            return 1;
        }).then(Commands.m_82129_("player", EntityArgument.m_91466_()).executes(c -> {
            HorrorEvents.cancel(EntityArgument.m_91474_(c, "player").m_20148_());
            return 1;
        })));

        // Under debug, one event literal merges three id sets: reality events, world-memory
        // encounters and false-memory encounters. Beside it sit status and reset. Every event node
        // returns 1 only if the encounter started.
        LiteralArgumentBuilder<CommandSourceStack> debug = Commands.m_82127_("debug");
        LiteralArgumentBuilder<CommandSourceStack> tsbEvent = Commands.m_82127_("event");
        // One node per RealityEvent, named by its id(). A refusal gets a generic hint because the
        // boolean result carries no reason.
        for (RealityEvent kind : RealityEvent.values()) {
            tsbEvent.then(Commands.m_82127_(kind.id()).executes(c -> {
                boolean accepted = RealityDirector.trigger(c.getSource().m_81375_(), kind, true);
                c.getSource().m_288197_(() -> Component.m_237113_(accepted
                        ? "TSB event started: " + kind.id()
                        : "TSB event unavailable: check environment, player preferences, configuration and active encounters."), false);
                return accepted ? 1 : 0;
            }));
        }
        // Only these six ids are registered, so the switch's default is reached only by
        // third_footstep, which starts the footstep sequence.
        for (String id : new String[] { "third_footstep", "window", "house_remembers", "distant_player", "sleep_anomaly", "floor_minus_one" }) {
            tsbEvent.then(Commands.m_82127_(id).executes(c -> {
                ServerPlayer player = c.getSource().m_81375_();
                boolean accepted = switch (id) {
                    case "window" -> WindowEncounter.start(player);
                    case "house_remembers" -> HomeHistory.play(player);
                    case "distant_player" -> DistantPlayerEncounter.start(player);
                    case "sleep_anomaly" -> SleepAnomalies.tryIdle(player);
                    case "floor_minus_one" -> FloorDirector.trigger(player);
                    default -> WorldMemoryDirector.startFootsteps(player);
                };
                c.getSource().m_288197_(() -> Component.m_237110_(accepted
                        ? "tbp.memory.command.started"
                        : "tbp.memory.command.unavailable", id), false);
                return accepted ? 1 : 0;
            }));
        }
        // Each id maps to a numeric kind for FalseMemoryDirector.start; for example, misplaced
        // gives 3 and hollow_below falls to the default 7. one_above goes to OneAboveSystem
        // instead, and the anchor computed for it goes unused.
        for (String id : new String[] {"phantom_footstep", "phantom_ambience", "false_memory", "misplaced", "villager_anomaly", "memory_warning", "hollow_below", "one_above"}) {
            tsbEvent.then(Commands.m_82127_(id).executes(c -> {
                ServerPlayer player = c.getSource().m_81375_();
                BlockPos anchor = FalseMemoryDirector.spot(player);
                int kindIndex = switch (id) {
                    case "phantom_footstep" -> 0;
                    case "phantom_ambience" -> 1;
                    case "false_memory" -> 2;
                    case "misplaced" -> 3;
                    case "villager_anomaly" -> 4;
                    case "memory_warning" -> 5;
                    default -> 7;
                };
                // The && short-circuits, so when spot returns no anchor the request is refused
                // without calling start.
                boolean accepted = id.equals("one_above")
                        ? OneAboveSystem.start(player)
                        : anchor != null && FalseMemoryDirector.start(player, kindIndex, anchor);
                c.getSource().m_288197_(() -> Component.m_237110_(accepted
                        ? "tbp.memory.command.started"
                        : "tbp.memory.command.unavailable", id), false);
                return accepted ? 1 : 0;
            }));
        }
        debug.then(tsbEvent);
        debug.then(Commands.m_82127_("status").executes(c -> {
            ServerPlayer player = c.getSource().m_81375_();
            c.getSource().m_288197_(() -> Component.m_237113_(
                    RealityDirector.status(player)
                            + "; " + WorldMemoryDirector.status(player)), false);
            return 1;
        }));
        // Clears the caller's state in all four systems, then zeroes three timestamps. With
        // tbpHorrorRestUntil at 0, HorrorDirector.resting compares the level time against 0 and
        // reports false, so the rest window ends at once. tsbNextReality is removed rather than
        // zeroed. No feedback is sent.
        debug.then(Commands.m_82127_("reset").executes(c -> {
            RealityDirector.reset(c.getSource().m_81375_());
            WorldMemoryDirector.reset(c.getSource().m_81375_());
            FalseMemoryDirector.cancel(c.getSource().m_81375_());
            OneAboveSystem.cancel(c.getSource().m_81375_());
            var data = c.getSource().m_81375_().getPersistentData();
            for (String key : new String[] {"tbpHorrorRestUntil", "tsbOneAboveUntil", "tsbFalseMemoryUntil"}) {
                data.m_128356_(key, 0L);
            }
            data.m_128473_("tsbNextReality");
            return 1;
        }));
        root.then(debug);

        LiteralArgumentBuilder<CommandSourceStack> lunar = Commands.m_82127_("lunar");
        // Every plain action is forwarded with a value of 0; only the stage form supplies a real
        // number.
        for (String action : new String[] {"status", "start", "stop", "reset"}) {
            lunar.then(Commands.m_82127_(action).executes(c -> {
                LunarSystem.command(c.getSource(), action, 0);
                return 1;
            }));
        }
        // The integer argument rejects anything outside 1 to 16 while parsing, so
        // LunarSystem.command never receives an out-of-range stage from this node.
        lunar.then(Commands.m_82127_("stage").then(Commands.m_82129_("value", IntegerArgumentType.integer(1, 16)).executes(c -> {
            LunarSystem.command(c.getSource(), "stage", IntegerArgumentType.getInteger(c, "value"));
            return 1;
        })));
        root.then(lunar);

        // The alias repeats the permission check because a redirect resumes parsing at the
        // target's children. The requirement on the tbp root node itself is therefore not checked
        // again for /tsb.
        LiteralCommandNode<CommandSourceStack> legacyRoot = event.getDispatcher().register(root);
        event.getDispatcher().register(Commands.m_82127_("tsb")
                .requires(source -> source.m_6761_(2))
                .redirect(legacyRoot));
    }

    /**
     * A kind switched off in the config is refused with tbp.command.disabled before any trigger is
     * tried. A false trigger result is reported as tbp.command.busy. The triggered message carries
     * the constant's name, such as TENSION.
     */
    private static int run(ServerPlayer player, HorrorEvents.Kind kind, CommandSourceStack source) {
        if (!HorrorEvents.enabled(kind)) {
            source.m_81352_(Component.m_237115_("tbp.command.disabled"));
            return 0;
        }
        boolean ok = HorrorEvents.trigger(player, kind);
        if (ok) {
            source.m_288197_(() -> Component.m_237110_("tbp.command.triggered", kind.name()), false);
        } else {
            source.m_81352_(Component.m_237115_("tbp.command.busy"));
        }
        return ok ? 1 : 0;
    }
}
