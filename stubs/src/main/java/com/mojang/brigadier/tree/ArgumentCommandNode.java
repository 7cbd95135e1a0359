// Stand-in for Brigadier's com.mojang.brigadier.tree.ArgumentCommandNode, written for this project.
package com.mojang.brigadier.tree;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

/** A node parsing one typed argument. */
public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;
    /**
     * Takes no redirect modifier, fork flag or suggestion provider, unlike Brigadier's
     * constructor.
     */
    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        super(command, requirement, redirect); this.name = name; this.type = type;
    }
    public ArgumentType<T> getType() { return type; }
    @Override public String getName() { return name; }
    @Override public String toString() { return "<argument " + name + ":" + type + ">"; }
}
