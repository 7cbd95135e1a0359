// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack, written for this project.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Who runs a command: the feedback sink, the entity (if any), position, level, permission level and server. */
public class CommandSourceStack {
    private static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, String textName, Component displayName, MinecraftServer server, Entity entity) {
        this.source = source; this.position = position; this.level = level; this.permissionLevel = permissionLevel;
        this.textName = textName; this.displayName = displayName; this.server = server; this.entity = entity;
    }

    /** hasPermission(level) */
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    /** getServer */
    public MinecraftServer m_81377_() { return server; }
    /** getLevel */
    public ServerLevel m_81372_() { return level; }
    /** getPosition */
    public Vec3 m_81371_() { return position; }
    /** getEntity (may be null) */
    public Entity m_81373_() { return entity; }
    /** getPlayer (null when the source is no player) */
    public ServerPlayer m_230896_() { return entity instanceof ServerPlayer p ? p : null; }
    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw ERROR_NOT_PLAYER.create();
    }
    /** sendSuccess: the feedback reaches the source (admins are the single player here) */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        if (source.m_6999_()) source.m_213846_(message.get());
    }
    /** sendFailure */
    public void m_81352_(Component message) {
        if (source.m_7028_()) source.m_213846_(message);
    }
}
