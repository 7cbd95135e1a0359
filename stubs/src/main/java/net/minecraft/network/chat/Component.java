// Stand-in for Minecraft's net.minecraft.network.chat.Component, written for this project.
package net.minecraft.network.chat;

import java.util.List;

import com.mojang.brigadier.Message;

/** Chat text: a literal or a translation key with arguments, followed by appended siblings. */
public interface Component extends Message {
    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    /** empty */
    static MutableComponent m_237119_() { return m_237113_(""); }

    /** The translation key, or null for a literal. */
    String key();
    /** The translation arguments (components, strings or numbers). */
    Object[] args();
    /** The literal text, or null for a translation. */
    String text();
    /** getSiblings: the appended parts */
    List<Component> m_7360_();
    /** plainCopy: this part without siblings */
    MutableComponent m_6879_();
    /** copy */
    MutableComponent m_6881_();
}
