// Stand-in for Minecraft's net.minecraft.client.gui.Font, written for this project.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Text metrics of the default font: 9 px lines, most glyphs 5 px wide plus 1 px spacing. */
public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** width of one character, spacing included */
    public static int charWidth(char c) {
        return switch (c) {
            case 'i', '!', '.', ',', ':', ';', '|', '\'' -> 2;
            case 'l', '`' -> 3;
            case 'I', 't', '[', ']', ' ' -> 4;
            case 'f', 'k', '(', ')', '{', '}', '<', '>', '"', '*' -> 5;
            case '@', '~' -> 7;
            default -> 6;
        };
    }

    /** width */
    public int m_92895_(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) w += charWidth(text.charAt(i));
        return w;
    }

    public int width(Component text) { return m_92895_(text.getString()); }

    /** Splits the text into lines at most maxWidth wide, breaking at spaces where it can. */
    public List<String> split(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ", -1)) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (m_92895_(candidate) <= maxWidth) { line = candidate; continue; }
                if (!line.isEmpty()) lines.add(line);
                while (m_92895_(word) > maxWidth && word.length() > 1) {
                    int cut = word.length() - 1;
                    while (cut > 1 && m_92895_(word.substring(0, cut)) > maxWidth) cut--;
                    lines.add(word.substring(0, cut));
                    word = word.substring(cut);
                }
                line = word;
            }
            lines.add(line);
        }
        return lines;
    }
}
