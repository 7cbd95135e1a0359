// Stand-in for Minecraft's net.minecraft.commands.arguments.UuidArgument, written for this project.
package net.minecraft.commands.arguments;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/** A UUID argument in its usual hyphenated hex form. */
public class UuidArgument implements ArgumentType<UUID> {
    /**
     * The error message is a plain literal here, unlike the game, which uses a translatable
     * message for an invalid UUID.
     */
    private static final SimpleCommandExceptionType ERROR_INVALID_UUID = new SimpleCommandExceptionType(new LiteralMessage("Invalid UUID"));
    private static final Pattern ALLOWED = Pattern.compile("^([-A-Fa-f0-9]+)");

    /** uuid */
    public static UuidArgument m_113850_() { return new UuidArgument(); }
    /** getUuid */
    public static UUID m_113853_(CommandContext<?> context, String name) { return context.getArgument(name, UUID.class); }

    @Override public UUID parse(StringReader reader) throws CommandSyntaxException {
        Matcher m = ALLOWED.matcher(reader.getRemaining());
        if (m.find()) {
            try {
                UUID id = UUID.fromString(m.group(1));
                reader.setCursor(reader.getCursor() + m.group(1).length());
                return id;
            } catch (IllegalArgumentException ignored) { }
        }
        throw ERROR_INVALID_UUID.createWithContext(reader);
    }
}
