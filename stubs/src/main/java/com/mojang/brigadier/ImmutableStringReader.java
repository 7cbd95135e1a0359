// Stand-in for Brigadier's com.mojang.brigadier.ImmutableStringReader, written for this project.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();
    int getCursor();
}
