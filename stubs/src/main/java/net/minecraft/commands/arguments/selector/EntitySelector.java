// Stand-in for Minecraft's net.minecraft.commands.arguments.selector.EntitySelector, written for this project.
package net.minecraft.commands.arguments.selector;

import java.util.List;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A parsed player target: "@s" (the source), "@p" (nearest player) or a player name. */
public class EntitySelector {
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    private final String text;

    public EntitySelector(String text) { this.text = text; }

    /** findSinglePlayer */
    public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer found = null;
        if (text.equals("@s")) found = source.m_230896_();
        else if (text.equals("@p")) {
            double best = Double.MAX_VALUE;
            var at = source.m_81371_();
            // Every player in the source's level is a candidate, spectators included, while the
            // game's @p leaves spectators out.
            for (ServerPlayer p : source.m_81372_().m_6907_()) {
                double dx = p.m_20185_() - at.f_82479_, dy = p.m_20186_() - at.f_82480_, dz = p.m_20189_() - at.f_82481_;
                double d = dx * dx + dy * dy + dz * dz;
                if (d < best) { best = d; found = p; }
            }
        } else {
            List<ServerPlayer> players = source.m_81377_().m_6846_().m_11314_();
            for (ServerPlayer p : players) if (p.m_36316_().getName().equalsIgnoreCase(text)) { found = p; break; }
        }
        if (found == null) throw NO_PLAYERS_FOUND.create();
        return found;
    }
    @Override public String toString() { return text; }
}
