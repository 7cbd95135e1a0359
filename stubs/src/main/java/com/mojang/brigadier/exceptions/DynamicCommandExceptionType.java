// Stand-in for Brigadier's com.mojang.brigadier.exceptions.DynamicCommandExceptionType, written for this project.
package com.mojang.brigadier.exceptions;

import java.util.function.Function;

import com.mojang.brigadier.ImmutableStringReader;
import com.mojang.brigadier.Message;

/** An error whose message is made from one value. */
public class DynamicCommandExceptionType implements CommandExceptionType {
    private final Function<Object, Message> function;
    public DynamicCommandExceptionType(Function<Object, Message> function) { this.function = function; }
    public CommandSyntaxException create(Object arg) { return new CommandSyntaxException(this, function.apply(arg)); }
    public CommandSyntaxException createWithContext(ImmutableStringReader reader, Object arg) { return new CommandSyntaxException(this, function.apply(arg), reader.getString(), reader.getCursor()); }
}
