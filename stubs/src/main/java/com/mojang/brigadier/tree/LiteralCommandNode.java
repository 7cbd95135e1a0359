// Stand-in for Brigadier's com.mojang.brigadier.tree.LiteralCommandNode, written for this project.
package com.mojang.brigadier.tree;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;

/** A node matching one fixed word. */
public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        super(command, requirement, redirect); this.literal = literal;
    }
    public String getLiteral() { return literal; }
    @Override public String getName() { return literal; }
    @Override public String toString() { return "<literal " + literal + ">"; }
}
