// Stand-in for Brigadier's com.mojang.brigadier.tree.LiteralCommandNode, written for this project.
package com.mojang.brigadier.tree;

public class LiteralCommandNode {
}
