// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher, written for this project.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/** Holds the command tree; parses input word by word (a matching literal wins, else the arguments are tried) and runs the command. */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    /** Adds a top-level command and returns its node in the tree (a second registration of a name merges). */
    @SuppressWarnings("unchecked")
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // Returns whatever node the root holds under that name after adding, while Brigadier
        // returns the freshly built node even when it was merged into an existing one.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    /** Parses and runs one command line (without the slash); parse errors and refusals throw. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Match<S> match = walk(root, new StringReader(input), source, new LinkedHashMap<>());
        if (match.error != null) throw match.error;
        if (match.node.getCommand() == null) {
            StringReader at = new StringReader(input); at.setCursor(match.cursor);
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(at);
        }
        return match.node.getCommand().run(new CommandContext<>(source, input, match.arguments, match.node.getCommand()));
    }

    private record Match<S>(CommandNode<S> node, Map<String, Object> arguments, int cursor, CommandSyntaxException error) {
        boolean runnable() { return error == null && node.getCommand() != null; }
        int rank() { return error != null ? 0 : 1; }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Match<S> walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args) {
        if (!reader.canRead()) return new Match<>(node, args, reader.getCursor(), null);
        if (node != root) {
            if (reader.peek() != ' ') return new Match<>(node, args, reader.getCursor(), CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherExpectedArgumentSeparator().createWithContext(reader));
            reader.skip();
        }
        CommandNode<S> from = node.getRedirect() != null ? node.getRedirect() : node;
        int start = reader.getCursor();
        String rest = reader.getRemaining();
        String word = rest.indexOf(' ') < 0 ? rest : rest.substring(0, rest.indexOf(' '));
        List<CommandNode<S>> candidates = new ArrayList<>();
        CommandNode<S> literal = from.getChild(word);
        if (literal instanceof LiteralCommandNode) candidates.add(literal);
        else for (CommandNode<S> child : from.getChildren()) if (child instanceof ArgumentCommandNode) candidates.add(child);

        Match<S> best = null;
        CommandSyntaxException firstError = null;
        for (CommandNode<S> child : candidates) {
            if (!child.canUse(source)) continue;
            StringReader r = new StringReader(reader);
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            try {
                if (child instanceof LiteralCommandNode<S> l) r.setCursor(start + l.getLiteral().length());
                else childArgs.put(child.getName(), ((ArgumentCommandNode) child).getType().parse(r));
                if (r.canRead() && r.peek() != ' ') throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherExpectedArgumentSeparator().createWithContext(r);
            } catch (CommandSyntaxException e) {
                if (firstError == null) firstError = e;
                continue;
            }
            Match<S> sub = walk(child, r, source, childArgs);
            if (sub.runnable()) return sub;
            if (best == null || sub.rank() > best.rank() || sub.rank() == best.rank() && sub.cursor > best.cursor) best = sub;
        }
        if (best != null) return best;
        if (firstError != null) return new Match<>(node, args, firstError.getCursor(), firstError);
        reader.setCursor(start);
        CommandSyntaxException e = node == root
                ? CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(reader)
                : CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().createWithContext(reader);
        return new Match<>(node, args, start, e);
    }
}
