// Stand-in for Minecraft's net.minecraft.commands.CommandSource, written for this project.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Where a command's feedback goes (a player's chat, the server console). */
public interface CommandSource {
    /** sendSystemMessage */
    void m_213846_(Component message);
    /** acceptsSuccess */
    default boolean m_6999_() { return true; }
    /** acceptsFailure */
    default boolean m_7028_() { return true; }
}
