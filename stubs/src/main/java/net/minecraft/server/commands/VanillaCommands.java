// Stand-in for Minecraft's vanilla commands (net.minecraft.server.commands), written for this project.
package net.minecraft.server.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;

/**
 * The vanilla commands the stand-in keeps: time, setblock, fill, tp, give, summon, kill, gamerule, difficulty, weather,
 * op, deop and place structure. Arguments are read as words; coordinates take ~ for "relative to the source".
 */
public final class VanillaCommands {
    /** One word (up to the next space). */
    static final ArgumentType<String> WORD = r -> { int s = r.getCursor(); while (r.canRead() && r.peek() != ' ') r.skip(); return r.getString().substring(s, r.getCursor()); };
    /** The rest of the line. */
    static final ArgumentType<String> REST = r -> { String s = r.getRemaining(); r.setCursor(r.getString().length()); return s; };

    private VanillaCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> d, StructurePlacer structures) {
        d.register(op("time").then(lit("set").then(arg("time", c -> {
            String v = str(c, "time");
            long t = switch (v) { case "day" -> 1000; case "noon" -> 6000; case "night" -> 13000; case "midnight" -> 18000; default -> ticks(v); };
            for (ServerLevel l : c.getSource().m_81377_().m_129785_()) l.m_8615_(t);
            // The result is the value as given; the game's time set returns the source level's day
            // time modulo 24000.
            return ok(c, "Set the time to " + t, (int) t);
        }))).then(lit("add").then(arg("time", c -> {
            long t = ticks(str(c, "time"));
            ServerLevel level = c.getSource().m_81372_();
            for (ServerLevel l : c.getSource().m_81377_().m_129785_()) l.m_8615_(l.m_46468_() + t);
            // Reports the full day time; the game's time add reports and returns it modulo 24000.
            return ok(c, "Set the time to " + level.m_46468_(), (int) level.m_46468_());
        }))).then(lit("query").then(arg("what", c -> {
            ServerLevel l = c.getSource().m_81372_();
            long v = switch (str(c, "what")) { case "daytime" -> l.m_46468_() % 24000; case "gametime" -> l.m_46467_(); case "day" -> l.m_46468_() / 24000; default -> throw fail("Unknown query"); };
            return ok(c, "The time is " + v, (int) v);
        }))));

        d.register(op("setblock").then(arg("pos", REST, c -> {
            // The block is everything after the three coordinates, so setblock takes no destroy,
            // keep or replace mode as the game's does.
            String[] a = str(c, "pos").split(" ", 4);
            if (a.length < 4) throw fail("Usage: setblock <x> <y> <z> <block>");
            BlockPos pos = pos(c, a, 0);
            if (!c.getSource().m_81372_().m_46597_(pos, state(a[3]))) throw fail("Could not set the block");
            return ok(c, "Changed the block at " + xyz(pos), 1);
        })));

        d.register(op("fill").then(arg("args", REST, c -> {
            String[] a = str(c, "args").split(" ");
            if (a.length < 7) throw fail("Usage: fill <from> <to> <block>");
            BlockPos p1 = pos(c, a, 0), p2 = pos(c, a, 3);
            BlockState state = state(a[6]);
            long volume = (long) (Math.abs(p1.m_123341_() - p2.m_123341_()) + 1) * (Math.abs(p1.m_123342_() - p2.m_123342_()) + 1) * (Math.abs(p1.m_123343_() - p2.m_123343_()) + 1);
            if (volume > 32768) throw fail("Too many blocks in the specified area (maximum 32768, specified " + volume + ")");
            int n = 0;
            // Any other mode, including keep, destroy or replace with a filter block, sets every
            // block; in the game keep skips non-air blocks and replace can filter.
            String mode = a.length > 7 ? a[7] : "replace"; // hollow: shell + air inside; outline: shell only
            ServerLevel level = c.getSource().m_81372_();
            level.muteBlockLog(true); // one summary line for the whole fill
            try {
                for (BlockPos p : BlockPos.m_121940_(p1, p2)) {
                    boolean shell = p.m_123341_() == p1.m_123341_() || p.m_123341_() == p2.m_123341_() || p.m_123342_() == p1.m_123342_() || p.m_123342_() == p2.m_123342_() || p.m_123343_() == p1.m_123343_() || p.m_123343_() == p2.m_123343_();
                    if (!shell && mode.equals("outline")) continue;
                    if (level.m_46597_(p.m_7949_(), shell || !mode.equals("hollow") ? state : state("minecraft:air"))) n++;
                }
            } finally { level.muteBlockLog(false); }
            if (n == 0) throw fail("No blocks were filled");
            level.record(String.format("block fill %d %d %d .. %d %d %d -> %s%s (%d blocks)", Math.min(p1.m_123341_(), p2.m_123341_()), Math.min(p1.m_123342_(), p2.m_123342_()),
                    Math.min(p1.m_123343_(), p2.m_123343_()), Math.max(p1.m_123341_(), p2.m_123341_()), Math.max(p1.m_123342_(), p2.m_123342_()), Math.max(p1.m_123343_(), p2.m_123343_()),
                    state.toString().replaceFirst("^Block\\{(.*?)\\}", "$1"), mode.equals("replace") ? "" : " " + mode, n));
            return ok(c, "Successfully filled " + n + " block(s)", n);
        })));

        d.register(op("tp").then(arg("args", REST, c -> {
            String[] a = str(c, "args").split(" ");
            List<Entity> targets = List.of(c.getSource().m_81373_());
            int i = 0;
            if (!Character.isDigit(a[0].charAt(0)) && a[0].charAt(0) != '~' && a[0].charAt(0) != '-') { targets = entities(c, a[0]); i = 1; }
            if (a.length - i == 1) {
                List<Entity> to = entities(c, a[i]);
                if (to.size() != 1) throw fail("No entity was found");
                for (Entity e : targets) e.m_7678_(to.get(0).m_20185_(), to.get(0).m_20186_(), to.get(0).m_20189_(), to.get(0).m_146908_(), to.get(0).m_146909_());
            } else {
                if (a.length - i < 3) throw fail("Usage: tp [targets] <x> <y> <z> [yaw pitch]");
                Vec3 here = c.getSource().m_81371_();
                for (Entity e : targets) {
                    float yaw = a.length - i >= 5 ? (float) coord(a[i + 3], e.m_146908_()) : e.m_146908_(), pitch = a.length - i >= 5 ? (float) coord(a[i + 4], e.m_146909_()) : e.m_146909_();
                    e.m_7678_(coord(a[i], here.f_82479_), coord(a[i + 1], here.f_82480_), coord(a[i + 2], here.f_82481_), yaw, pitch);
                    if (e instanceof ServerPlayer p) p.f_8906_.m_9774_(e.m_20185_(), e.m_20186_(), e.m_20189_(), yaw, pitch);
                }
            }
            return ok(c, "Teleported " + targets.size() + " entities", targets.size());
        })));

        d.register(op("give").then(arg("args", REST, c -> {
            String[] a = str(c, "args").split(" ");
            if (a.length < 2) throw fail("Usage: give <targets> <item> [count]");
            Item item = BuiltInRegistries.f_257033_.m_7745_(id(a[1]));
            if (!BuiltInRegistries.f_257033_.m_7804_(id(a[1]))) throw fail("Unknown item '" + a[1] + "'");
            int count = a.length > 2 ? Integer.parseInt(a[2]) : 1, n = 0;
            for (Entity e : entities(c, a[0])) if (e instanceof Player p) {
                // The stand-in player has its two hands for an inventory: the item goes into the first empty one.
                if (p.m_21205_().m_41619_()) p.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(item, count));
                else if (p.m_21206_().m_41619_()) p.m_21008_(net.minecraft.world.InteractionHand.OFF_HAND, new ItemStack(item, count));
                else if (p.m_21205_().m_150930_(item)) p.m_21205_().m_41764_(p.m_21205_().m_41613_() + count);
                else throw fail("No free hand for " + a[1]);
                n++;
            }
            return ok(c, "Gave " + count + " [" + a[1] + "] to " + n + " players", n);
        })));

        d.register(op("summon").then(arg("args", REST, c -> {
            String[] a = str(c, "args").split(" ");
            ResourceLocation id = id(a[0]);
            if (!BuiltInRegistries.f_256780_.m_7804_(id)) throw fail("Unknown entity '" + a[0] + "'");
            Vec3 here = c.getSource().m_81371_();
            ServerLevel level = c.getSource().m_81372_();
            Entity e = BuiltInRegistries.f_256780_.m_7745_(id).m_20615_(level);
            if (e == null) throw fail("Unable to summon entity");
            // Words after the coordinates are ignored; the game's summon reads them as entity NBT.
            e.m_7678_(a.length > 3 ? coord(a[1], here.f_82479_) : here.f_82479_, a.length > 3 ? coord(a[2], here.f_82480_) : here.f_82480_,
                    a.length > 3 ? coord(a[3], here.f_82481_) : here.f_82481_, 0F, 0F);
            level.m_7967_(e);
            return ok(c, "Summoned new " + e.m_7755_().getString(), 1);
        })));

        d.register(op("kill").executes(c -> kill(c, List.of(c.getSource().m_81373_())))
                .then(arg("targets", c -> kill(c, entities(c, str(c, "targets"))))));

        d.register(op("gamerule").then(arg("rule", c -> {
            String v = c.getSource().m_81372_().m_46469_().get(str(c, "rule"));
            if (v == null) throw fail("Unknown game rule " + str(c, "rule"));
            return ok(c, "Gamerule " + str(c, "rule") + " is currently set to: " + v, 1);
        }).then(arg("value", c -> {
            if (!c.getSource().m_81372_().m_46469_().set(str(c, "rule"), str(c, "value"))) throw fail("Invalid value for " + str(c, "rule"));
            return ok(c, "Gamerule " + str(c, "rule") + " is now set to: " + str(c, "value"), 1);
        }))));

        d.register(op("difficulty").then(arg("level", c -> {
            Difficulty diff = Difficulty.m_19031_(str(c, "level").toLowerCase(Locale.ROOT));
            if (diff == null) throw fail("Unknown difficulty " + str(c, "level"));
            // Setting the current difficulty again succeeds; the game's command fails in that
            // case.
            for (ServerLevel l : c.getSource().m_81377_().m_129785_()) l.setDifficulty(diff);
            return ok(c, "The difficulty has been set to " + diff.m_19048_(), 1);
        })));

        d.register(op("weather").then(arg("kind", c -> {
            String k = str(c, "kind");
            if (!List.of("clear", "rain", "thunder").contains(k)) throw fail("Unknown weather " + k);
            for (ServerLevel l : c.getSource().m_81377_().m_129785_()) l.setWeather(!k.equals("clear"), k.equals("thunder"));
            return ok(c, "Set the weather to " + k, 1);
        })));

        for (String name : new String[] {"op", "deop"})
            d.register(Commands.m_82127_(name).requires(s -> s.m_6761_(3)).then(arg("targets", c -> {
                int n = 0;
                for (Entity e : entities(c, str(c, "targets"))) if (e instanceof ServerPlayer p) {
                    // Opping an operator or deopping a non-operator still counts; the game's op
                    // and deop fail when nothing changed.
                    c.getSource().m_81377_().m_6846_().setOpLevel(p.m_20148_(), name.equals("op") ? 4 : 0);
                    n++;
                }
                if (n == 0) throw fail("No player was found");
                return ok(c, "Made " + str(c, "targets") + (name.equals("op") ? " a server operator" : " no longer a server operator"), n);
            })));

        d.register(op("place").then(lit("structure").then(arg("args", REST, c -> {
            String[] a = str(c, "args").split(" ");
            BlockPos pos = a.length >= 4 ? pos(c, a, 1) : BlockPos.m_274446_(c.getSource().m_81371_());
            String result = structures.place(c.getSource().m_81372_(), id(a[0]), pos);
            if (result != null) throw fail(result);
            return ok(c, "Generated structure " + a[0] + " at " + xyz(pos), 1);
        }))));
    }

    /** Places a structure start for /place structure; returns null when placed, else the error shown. */
    public interface StructurePlacer { String place(ServerLevel level, ResourceLocation id, BlockPos pos); }

    // ---- helpers ----

    private interface Run { int run(CommandContext<CommandSourceStack> c) throws Failure; }

    /** A command error shown to the source in red, as the game's command exceptions are. */
    static final class Failure extends Exception { Failure(String m) { super(m); } }

    static Failure fail(String message) { return new Failure(message); }

    private static LiteralArgumentBuilder<CommandSourceStack> op(String name) { return Commands.m_82127_(name).requires(s -> s.m_6761_(2)); }
    private static LiteralArgumentBuilder<CommandSourceStack> lit(String name) { return Commands.m_82127_(name); }
    private static ArgumentBuilder<CommandSourceStack, ?> arg(String name, Run run) { return arg(name, WORD, run); }
    private static ArgumentBuilder<CommandSourceStack, ?> arg(String name, ArgumentType<String> type, Run run) {
        return Commands.m_82129_(name, type).executes(c -> guard(c, run));
    }
    private static int guard(CommandContext<CommandSourceStack> c, Run run) {
        try {
            return run.run(c);
        } catch (Failure e) {
            c.getSource().m_81352_(Component.m_237113_(e.getMessage()));
        } catch (RuntimeException e) {
            c.getSource().m_81352_(Component.m_237113_("Invalid input: " + e.getMessage()));
        }
        return 0;
    }

    private static String str(CommandContext<CommandSourceStack> c, String name) { return c.getArgument(name, String.class); }
    private static int ok(CommandContext<CommandSourceStack> c, String message, int result) {
        c.getSource().m_288197_(() -> Component.m_237113_(message), true);
        return result;
    }

    private static int kill(CommandContext<CommandSourceStack> c, List<Entity> targets) {
        for (Entity e : targets) e.m_6074_();
        return ok(c, targets.size() == 1 ? "Killed " + targets.get(0).m_7755_().getString() : "Killed " + targets.size() + " entities", targets.size());
    }

    /**
     * Negative amounts pass, and a t unit takes only whole numbers; the game's time argument
     * rejects negatives and rounds fractions.
     */
    static long ticks(String v) {
        char unit = v.charAt(v.length() - 1);
        if (unit == 'd') return Math.round(Double.parseDouble(v.substring(0, v.length() - 1)) * 24000);
        if (unit == 's') return Math.round(Double.parseDouble(v.substring(0, v.length() - 1)) * 20);
        if (unit == 't') return Long.parseLong(v.substring(0, v.length() - 1));
        return Long.parseLong(v);
    }

    public static ResourceLocation id(String s) {
        int colon = s.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", s) : new ResourceLocation(s.substring(0, colon), s.substring(colon + 1));
    }

    /**
     * The game's ^ local coordinates are not read and fail to parse.
     */
    static double coord(String s, double here) {
        return s.startsWith("~") ? here + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0) : Double.parseDouble(s);
    }

    static BlockPos pos(CommandContext<CommandSourceStack> c, String[] a, int i) {
        Vec3 here = c.getSource().m_81371_();
        return BlockPos.m_274561_(coord(a[i], here.f_82479_), coord(a[i + 1], here.f_82480_), coord(a[i + 2], here.f_82481_));
    }

    static String xyz(BlockPos p) { return p.m_123341_() + ", " + p.m_123342_() + ", " + p.m_123343_(); }

    /** A block state as commands write it: id[property=value,...]. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static BlockState state(String text) throws Failure {
        // Only id[props] is read; a trailing NBT part or a block tag, both accepted by the game,
        // fails here.
        int bracket = text.indexOf('[');
        ResourceLocation id = id(bracket < 0 ? text : text.substring(0, bracket));
        if (!BuiltInRegistries.f_256975_.m_7804_(id)) throw fail("Unknown block type '" + id + "'");
        Block block = BuiltInRegistries.f_256975_.m_7745_(id);
        BlockState state = block.m_49966_();
        if (bracket >= 0) for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
            if (pair.isBlank()) continue;
            String[] kv = pair.split("=", 2);
            Property p = block.m_49965_().m_61081_(kv[0].strip());
            if (p == null || kv.length < 2) throw fail("Block " + id + " does not have property '" + kv[0] + "'");
            var value = p.m_6215_(kv[1].strip());
            if (value.isEmpty()) throw fail("Block " + id + " does not accept '" + kv[1] + "' for " + kv[0] + " property");
            state = state.m_61124_(p, (Comparable) value.get());
        }
        return state;
    }

    /** @s, @p, @a, @e, @e[type=id], a player name, or an entity type id. */
    static List<Entity> entities(CommandContext<CommandSourceStack> c, String selector) throws Failure {
        MinecraftServer server = c.getSource().m_81377_();
        List<Entity> out = new ArrayList<>();
        if (selector.equals("@s")) { if (c.getSource().m_81373_() != null) out.add(c.getSource().m_81373_()); return out; }
        // @p takes the first listed player, not the one nearest the source.
        if (selector.equals("@p") || selector.equals("@a")) { out.addAll(server.m_6846_().m_11314_()); if (selector.equals("@p") && out.size() > 1) out.subList(1, out.size()).clear(); return out; }
        String type = selector.startsWith("@e[type=") ? selector.substring(8, selector.length() - 1) : selector.equals("@e") ? null : selector;
        for (ServerLevel l : server.m_129785_())
            for (Entity e : List.copyOf(l.entities())) {
                if (type == null) out.add(e);
                else if (e instanceof Player p && p.m_6302_().equals(type)) out.add(e);
                else if (!(e instanceof Player) && type.equals(type.toLowerCase(java.util.Locale.ROOT)) && String.valueOf(BuiltInRegistries.f_256780_.m_7981_(e.m_6095_())).equals(id(type).toString())) out.add(e);
            }
        if (out.isEmpty()) throw fail(selector.startsWith("@") ? "No entity was found" : "No player was found");
        return out;
    }
}
