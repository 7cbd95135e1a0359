// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent, written for this project.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MutableComponent implements Component {
    /** The current language's lookup (key -> pattern, null when missing); the client sets it. A missing key shows as the key. */
    public static volatile UnaryOperator<String> language = k -> null;
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    @Override public String key() { return key; }
    @Override public Object[] args() { return args.clone(); }
    @Override public String text() { return text; }
    @Override public List<Component> m_7360_() { return siblings; }
    @Override public MutableComponent m_6879_() { return new MutableComponent(text, key, args); }
    @Override public MutableComponent m_6881_() { MutableComponent c = m_6879_(); c.siblings.addAll(siblings); return c; }

    /** append(component) */
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }
    /** append(literal) */
    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); }

    /** The text as the player reads it: translated, arguments filled in, siblings appended. */
    @Override public String getString() {
        StringBuilder b = new StringBuilder(key == null ? text : translate());
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    private String translate() {
        String pattern = language.apply(key);
        // A missing key comes back unformatted; the game instead parses the key itself as the
        // pattern.
        if (pattern == null) return key;
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(pattern);
        int at = 0, next = 0;
        while (m.find()) {
            out.append(pattern, at, m.start());
            at = m.end();
            if ("%".equals(m.group(2))) { out.append('%'); continue; }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // An index outside the arguments prints nothing, and any letter acts like %s; the game
            // rejects both and shows the raw pattern.
            if (index >= 0 && index < args.length) out.append(args[index] instanceof Component c ? c.getString() : String.valueOf(args[index]));
        }
        return out.append(pattern.substring(at)).toString();
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && java.util.Objects.equals(c.text, text) && java.util.Objects.equals(c.key, key)
                && Arrays.equals(c.args, args) && c.siblings.equals(siblings);
    }
    @Override public int hashCode() { return java.util.Objects.hash(text, key, Arrays.hashCode(args), siblings); }
    @Override public String toString() { return key == null ? "literal{" + text + "}" + (siblings.isEmpty() ? "" : siblings) : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}" + (siblings.isEmpty() ? "" : siblings); }
}
