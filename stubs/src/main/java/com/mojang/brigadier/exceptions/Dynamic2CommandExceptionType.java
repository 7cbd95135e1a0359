// Stand-in for Brigadier's com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType, written for this project.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.ImmutableStringReader;
import com.mojang.brigadier.Message;

/** An error whose message is made from two values. */
public class Dynamic2CommandExceptionType implements CommandExceptionType {
    public interface Function { Message apply(Object a, Object b); }
    private final Function function;
    public Dynamic2CommandExceptionType(Function function) { this.function = function; }
    public CommandSyntaxException create(Object a, Object b) { return new CommandSyntaxException(this, function.apply(a, b)); }
    public CommandSyntaxException createWithContext(ImmutableStringReader reader, Object a, Object b) { return new CommandSyntaxException(this, function.apply(a, b), reader.getString(), reader.getCursor()); }
}
