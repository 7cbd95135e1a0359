/*
 * Shows the corrupted journal one page at a time across 46 fixed pages. Bit n of the entries mask
 * unlocks page n, and a locked page shows a placeholder text instead. The arrow buttons step
 * through the pages with wrap-around.
 */
package tobi.tbp.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Paged journal; locked entries show a placeholder text. */
public final class CorruptedJournalScreen extends Screen {
    private final long entries;
    private int page;

    public CorruptedJournalScreen(long entries) {
        super(Component.m_237115_("item.thebrokenprogramm.corrupted_journal"));
        // Only the low 46 bits are kept, one per page, so stray higher bits never count as
        // unlocked.
        this.entries = entries & 0x3fffffffffffL;
    }

    public int unlockedCount() {
        // For example, an entries value of 0b1011 gives 3 unlocked pages.
        return Long.bitCount(entries);
    }

    @Override
    protected void m_7856_() {
        int x = f_96543_ / 2;
        // Adding 46 before the modulo keeps the result non-negative, so stepping back from page 0
        // goes to page 45.
        m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> page = (page + 46 - 1) % 46)
                .m_252987_(x - 145, f_96544_ - 42, 45, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(x - 65, f_96544_ - 42, 130, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> page = (page + 1) % 46)
                .m_252987_(x + 100, f_96544_ - 42, 45, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        super.m_88315_(g, mx, my, partial);
        // The panel is at most 310 pixels wide, or 15 pixels short of each screen edge on narrow
        // windows, and is centred.
        int w = Math.min(310, f_96543_ - 30);
        int x = (f_96543_ - w) / 2;
        g.m_280509_(x - 10, 22, x + w + 10, f_96544_ - 52, 0xF2151918);
        g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 32, 0xB5C8B9);
        // Shows the 1-based page number alongside the count of unlocked pages, not the total of
        // 46.
        g.m_280653_(f_96547_, Component.m_237110_("tbp.journal.page", page + 1, unlockedCount()),
                f_96543_ / 2, 49, 0x718E80);
        // The long shift makes pages above 31 test the right bit; page 3 is unlocked when bit 3 is
        // set.
        boolean unlocked = (entries & 1L << page) != 0;
        // Some later pages show an alternate text.
        boolean variant = page >= 8 && ((entries >>> 8) + page) % 5L == 0L;
        Component text = Component.m_237115_(unlocked
                ? "tbp.journal.entry." + page + (variant ? ".alt" : "") : "tbp.journal.locked");
        g.m_280554_(f_96547_, text, x, 72, w, 0xC5CCBE);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
