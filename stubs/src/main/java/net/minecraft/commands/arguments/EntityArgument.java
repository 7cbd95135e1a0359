// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument, written for this project.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

/** A single-player argument: a name, "@s" or "@p". */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private static final SimpleCommandExceptionType ERROR_SELECTOR = new SimpleCommandExceptionType(new LiteralMessage("Only @s and @p select a single player here"));
    private static final SimpleCommandExceptionType ERROR_INVALID_NAME = new SimpleCommandExceptionType(new LiteralMessage("Invalid name or UUID"));

    private EntityArgument() {}
    /** player */
    public static EntityArgument m_91466_() { return new EntityArgument(); }
    /** getPlayer */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_121163_(context.getSource());
    }

    @Override public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Only @s and @p are taken here, and options in brackets are not read, while the game
        // accepts every selector kind with its options.
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            String kind = reader.readUnquotedString();
            if (!kind.equals("s") && !kind.equals("p")) { reader.setCursor(start); throw ERROR_SELECTOR.createWithContext(reader); }
            return new EntitySelector("@" + kind);
        }
        String name = reader.readUnquotedString();
        // A token longer than 16 characters fails here, while the game would try it as a UUID.
        if (name.isEmpty() || name.length() > 16) { reader.setCursor(start); throw ERROR_INVALID_NAME.createWithContext(reader); }
        return new EntitySelector(name);
    }
}
