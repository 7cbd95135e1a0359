// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics, written for this project.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** A 2D drawing surface that records what is drawn on it (text, fills, images) instead of drawing. */
public class GuiGraphics {
    /** One drawing call: kind (text, fill, gradient, outline, image, tooltip), text or texture, box and colour. */
    public record Drawn(String kind, String text, int x1, int y1, int x2, int y2, int color) {
        @Override public String toString() {
            String box = x1 + "," + y1 + " " + (x2 - x1) + "x" + (y2 - y1);
            return text != null ? String.format(Locale.ROOT, "%s \"%s\" at %s #%08X", kind, text, box, color)
                    : String.format(Locale.ROOT, "%s %s #%08X", kind, box, color);
        }
    }

    private final int width, height;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource buffers;
    private final List<Drawn> drawn = new ArrayList<>();
    private int flushes;

    public GuiGraphics(int width, int height, MultiBufferSource.BufferSource buffers) {
        this.width = width; this.height = height; this.buffers = buffers;
    }

    /** Records a call with its box moved by the current pose (translations and scales), as the screen shows it. */
    private void add(Drawn d) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Vector3f a = m.transformPosition(new Vector3f(d.x1, d.y1, 0)), b = m.transformPosition(new Vector3f(d.x2, d.y2, 0));
        drawn.add(new Drawn(d.kind, d.text, Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)),
                Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y)), d.color));
    }

    public List<Drawn> drawn() { return drawn; }
    /** The text drawn, in order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (Drawn d : drawn) if (d.kind.equals("text") || d.kind.equals("tooltip")) out.add(d.text);
        return out;
    }
    public int flushes() { return flushes; }

    /** guiWidth */
    public int m_280182_() { return width; }
    /** guiHeight */
    public int m_280206_() { return height; }
    /** pose */
    public PoseStack m_280168_() { return pose; }
    /** bufferSource */
    public MultiBufferSource.BufferSource m_280091_() { return buffers; }
    /** flush: ends the batch of buffered geometry (nothing is drawn by the stand-in; it is counted) */
    public void m_280262_() { flushes++; }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        add(new Drawn("fill", null, Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color));
    }
    /** fillGradient */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        add(new Drawn("gradient", String.format(Locale.ROOT, "to #%08X", colorTo), x1, y1, x2, y2, colorFrom));
    }
    /** renderOutline */
    public void m_280637_(int x, int y, int width, int height, int color) {
        add(new Drawn("outline", null, x, y, x + width, y + height, color));
    }
    /** blit: part (u, v, width, height) of a texture of the given size */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        var textures = net.minecraft.client.Minecraft.m_91087_().m_91097_();
        if (textures != null) textures.m_174784_(texture);
        add(new Drawn("image", texture.toString(), x, y, x + width, y + height, 0xFFFFFFFF));
    }

    /** drawString, returns the x after the text */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        int w = font.m_92895_(text);
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        add(new Drawn("text", text, x, y, x + w, y + font.f_92710_, color));
        return x + w + (shadow ? 1 : 0);
    }
    public int drawString(Font font, Component text, int x, int y, int color) { return m_280056_(font, text.getString(), x, y, color, true); }
    /** drawCenteredString */
    public void m_280137_(Font font, String text, int x, int y, int color) { m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true); }
    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280137_(font, text.getString(), x, y, color); }
    /** drawWordWrap */
    public void m_280554_(Font font, Component text, int x, int y, int width, int color) {
        for (String line : font.split(text.getString(), width)) { m_280056_(font, line, x, y, color, false); y += font.f_92710_; }
    }
    /** renderTooltip */
    public void m_280557_(Font font, Component text, int x, int y) {
        String s = text.getString();
        add(new Drawn("tooltip", s, x + 12, y - 12, x + 12 + font.m_92895_(s), y - 12 + font.f_92710_, 0xFFFFFFFF));
    }
}
