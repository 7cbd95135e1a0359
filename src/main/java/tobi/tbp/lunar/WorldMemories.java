/*
 * Keeps a short per-player list of places, each tagged with a kind, dimension, position and time,
 * in the player's persistent data under tsbMemoriesV1. read rebuilds a checked list from the
 * stored tags, remember adds a new place unless a matching one of the same kind is already close
 * by, and familiar tests whether the player stands near a place that is old enough. LunarSystem
 * uses these to record lunar and scanner visits and to unlock memory-based events.
 */
package tobi.tbp.lunar;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** Keeps the player's most recent remembered places, each tagged with a kind and dimension. */
public final class WorldMemories
{
    public static final String KEY = "tsbMemoriesV1";
    public static final int LIMIT = 12;

    /**
     * Only the last LIMIT stored entries are checked, so invalid tags among them can leave fewer
     * than 12 entries even when older valid ones exist.
     */
    public static ListTag read(ServerPlayer player)
    {
        // 10 = compound tag type
        ListTag source = player.getPersistentData().m_128437_(KEY, 10);
        ListTag clean = new ListTag();
        for (int i = Math.max(0, source.size() - LIMIT); i < source.size(); i++)
        {
            CompoundTag tag = source.m_128728_(i);
            // 4 = long tag type
            if (!tag.m_128425_("pos", 4) || tag.m_128454_("pos") != new BlockPos(tag.m_128451_("x"), tag.m_128451_("y"),
                tag.m_128451_("z")).m_121878_()) continue;
            // An entry is also dropped unless it has version 1, a parseable dimension, a
            // non-negative time, x and z within 30,000,000, y within 2048 and a known kind.
            if (tag.m_128451_("v") != 1 || ResourceLocation.m_135820_(tag.m_128461_("dimension")) == null
                || tag.m_128454_("at") < 0 || Math.abs((long) tag.m_128451_("x")) > 30_000_000
                || Math.abs((long) tag.m_128451_("z")) > 30_000_000
                || tag.m_128451_("y") < -2048 || tag.m_128451_("y") > 2048 || !valid(tag.m_128461_("kind"))) continue;
            clean.add(tag.m_6426_());
        }
        return clean;
    }

    private static boolean valid(String kind)
    {
        return kind.equals("watcher") || kind.equals("scanner") || kind.equals("location")
            || kind.equals("lunar") || kind.equals("silence");
    }

    /**
     * Unknown kinds are ignored, and a place of the same kind in the same dimension with a squared
     * distance below 256 (16 blocks) is not added again.
     */
    public static void remember(ServerPlayer player, String kind)
    {
        if (!valid(kind)) return;
        ListTag list = read(player);
        for (int i = 0; i < list.size(); i++)
        {
            CompoundTag existing = list.m_128728_(i);
            if (existing.m_128461_("dimension").equals(player.m_9236_().m_46472_().m_135782_().toString())
                && existing.m_128461_("kind").equals(kind) && BlockPos.m_122022_(existing.m_128454_("pos"))
                .m_123331_(player.m_20183_()) < 256) return;
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("v", 1);
        tag.m_128359_("kind", kind);
        tag.m_128359_("dimension", player.m_9236_().m_46472_().m_135782_().toString());
        tag.m_128356_("pos", player.m_20183_().m_121878_());
        tag.m_128405_("x", player.m_146903_());
        tag.m_128405_("y", player.m_146904_());
        tag.m_128405_("z", player.m_146907_());
        tag.m_128356_("at", player.m_284548_().m_46467_());
        list.add(tag);
        while (list.size() > LIMIT) list.remove(0);
        // The list written back is the checked one, so every remember also removes invalid stored
        // entries.
        player.getPersistentData().m_128365_(KEY, list);
    }

    public static boolean familiar(ServerPlayer player)
    {
        ListTag list = read(player);
        long now = player.m_284548_().m_46467_();
        for (int i = 0; i < list.size(); i++)
        {
            CompoundTag tag = list.m_128728_(i);
            // An entry counts when it is at least 48,000 ticks old and under 24,000,000, is in the
            // player's dimension, and lies within 48 blocks (48 squared is the distance limit). A
            // place remembered moments ago therefore is not yet familiar.
            long age = now - tag.m_128454_("at");
            if (tag.m_128461_("dimension").equals(player.m_9236_().m_46472_().m_135782_().toString())
                && age >= 48_000L && age < 24_000_000L
                && BlockPos.m_122022_(tag.m_128454_("pos")).m_123331_(player.m_20183_()) < 48D * 48D) return true;
        }
        return false;
    }
}
