// Stand-in for Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException, written for this project.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

/** A command error: its message and, when known, the input and the cursor where it happened. */
public class CommandSyntaxException extends Exception {
    public static final int CONTEXT_AMOUNT = 10;
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();
    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) { this(type, message, null, -1); }
    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        // Passing false twice turns off suppression and stack traces for every instance; Brigadier
        // passes its ENABLE_COMMAND_STACK_TRACES flag for both, which is true unless changed.
        super(message.getString(), null, false, false);
        this.type = type; this.message = message; this.input = input; this.cursor = cursor;
    }

    @Override public String getMessage() {
        String context = getContext();
        return context == null ? message.getString() : message.getString() + " at position " + cursor + ": " + context;
    }
    public Message getRawMessage() { return message; }
    /** The last few characters of input before the cursor, followed by "<--[HERE]". */
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int c = Math.min(input.length(), cursor);
        return (c > CONTEXT_AMOUNT ? "..." : "") + input.substring(Math.max(0, c - CONTEXT_AMOUNT), c) + "<--[HERE]";
    }
    public CommandExceptionType getType() { return type; }
    public String getInput() { return input; }
    public int getCursor() { return cursor; }

    /** The library's own errors, worded as the game shows them. */
    public static class BuiltInExceptions {
        private static SimpleCommandExceptionType simple(String s) { return new SimpleCommandExceptionType(new LiteralMessage(s)); }
        private final Dynamic2CommandExceptionType integerTooLow = new Dynamic2CommandExceptionType((found, min) -> new LiteralMessage("Integer must not be less than " + min + ", found " + found));
        private final Dynamic2CommandExceptionType integerTooHigh = new Dynamic2CommandExceptionType((found, max) -> new LiteralMessage("Integer must not be more than " + max + ", found " + found));
        private final SimpleCommandExceptionType readerExpectedInt = simple("Expected integer");
        private final DynamicCommandExceptionType readerInvalidInt = new DynamicCommandExceptionType(v -> new LiteralMessage("Invalid integer '" + v + "'"));
        private final SimpleCommandExceptionType dispatcherUnknownCommand = simple("Unknown or incomplete command, see below for error");
        private final SimpleCommandExceptionType dispatcherUnknownArgument = simple("Incorrect argument for command");
        private final SimpleCommandExceptionType dispatcherExpectedArgumentSeparator = simple("Expected whitespace to end one argument, but found trailing data");
        public Dynamic2CommandExceptionType integerTooLow() { return integerTooLow; }
        public Dynamic2CommandExceptionType integerTooHigh() { return integerTooHigh; }
        public SimpleCommandExceptionType readerExpectedInt() { return readerExpectedInt; }
        public DynamicCommandExceptionType readerInvalidInt() { return readerInvalidInt; }
        public SimpleCommandExceptionType dispatcherUnknownCommand() { return dispatcherUnknownCommand; }
        public SimpleCommandExceptionType dispatcherUnknownArgument() { return dispatcherUnknownArgument; }
        public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return dispatcherExpectedArgumentSeparator; }
    }
}
