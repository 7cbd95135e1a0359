// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContext, written for this project.
package com.mojang.brigadier.context;

import java.util.Map;

import com.mojang.brigadier.Command;

/** One parsed command: its source, input, parsed arguments by name and the command to run. */
public class CommandContext<S> {
    private final S source;
    private final String input;
    /**
     * Maps each argument name to its parsed value itself; Brigadier stores a ParsedArgument here
     * that also holds the input range.
     */
    private final Map<String, Object> arguments;
    private final Command<S> command;

    public CommandContext(S source, String input, Map<String, Object> arguments, Command<S> command) {
        this.source = source; this.input = input; this.arguments = arguments; this.command = command;
    }

    public S getSource() { return source; }
    public String getInput() { return input; }
    public Command<S> getCommand() { return command; }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        if (!arguments.containsKey(name)) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Object value = arguments.get(name);
        Class<?> boxed = clazz.isPrimitive() ? java.lang.invoke.MethodType.methodType(clazz).wrap().returnType() : clazz;
        if (!boxed.isInstance(value)) throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName() + ", not " + clazz);
        return (V) value;
    }
}
