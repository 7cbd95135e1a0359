// Stand-in for Brigadier's com.mojang.brigadier.builder.LiteralArgumentBuilder, written for this project.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder {
}
