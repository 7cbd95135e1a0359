// Stand-in for Brigadier's com.mojang.brigadier.Message, written for this project.
package com.mojang.brigadier;

/** Text shown to a user (errors, feedback). */
public interface Message {
    String getString();
}
