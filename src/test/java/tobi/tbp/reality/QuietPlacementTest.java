/*
 * Checks QuietPlacement, a random-spread structure placement, on two counts. Its rarity setting
 * must keep about one in N of the spread's candidate chunks. A nearby start of another quiet set
 * or of an underground structure must block a candidate, while its own set and unrelated
 * structures must not. quiet builds placements that differ only in salt, and set wraps a placement
 * as a keyed structure set holder to feed a ChunkGeneratorStructureState. One game is shared by
 * the class.
 */
package tobi.tbp.reality;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.main.Game;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class QuietPlacementTest {
    /**
     * A fixed seed makes every candidate position repeat from run to run.
     */
    private static final long SEED = 8_675_309L;
    private static Game game;

    @BeforeAll static void boot() { game = Game.start(Path.of("game")); }
    @AfterAll static void stop() { game.close(); }

    /**
     * Zero offset, default frequency reduction at 1, no exclusion zone, spacing 48, separation 16
     * and linear spread; only the salt varies.
     */
    private static QuietPlacement quiet(int salt) {
        return new QuietPlacement(Vec3i.f_123288_, StructurePlacement.FrequencyReductionMethod.DEFAULT, 1F, salt,
                Optional.empty(), 48, 16, RandomSpreadType.LINEAR);
    }

    /**
     * The set holds no structures, only the placement under the given id, since the tests tell
     * sets apart by that id alone.
     */
    private static Holder<StructureSet> set(String id, StructurePlacement placement) {
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256998_, new ResourceLocation(id)),
                new StructureSet(List.of(), placement));
    }

    @Test
    void rarityKeepsOneInNOfTheSpreadCandidates() {
        QuietPlacement placement = quiet(552_019_377);
        ChunkGeneratorStructureState state = new ChunkGeneratorStructureState(SEED, List.of());
        // was keeps the configured rarity so finally can put it back whatever the assertions do.
        int regions = 0, kept = 0, was = RealityConfig.RARITY.get();
        try {
            RealityConfig.RARITY.set(1);
            // Regions -10 to 9 on each axis, 48 chunks wide, give 20 by 20 = 400 regions, each
            // tested at its spread start.
            for (int rx = -10; rx < 10; rx++) for (int rz = -10; rz < 10; rz++) {
                ChunkPos c = placement.m_227008_(SEED, rx * 48, rz * 48);
                regions++;
                assertTrue(placement.candidate(state, c.f_45578_, c.f_45579_), "rarity 1 keeps every spread candidate");
                // One chunk east of the spread start is never a candidate.
                assertFalse(placement.candidate(state, c.f_45578_ + 1, c.f_45579_), "a chunk off the spread is never a candidate");
            }
            RealityConfig.RARITY.set(4);
            for (int rx = -10; rx < 10; rx++) for (int rz = -10; rz < 10; rz++) {
                ChunkPos c = placement.m_227008_(SEED, rx * 48, rz * 48);
                if (placement.candidate(state, c.f_45578_, c.f_45579_)) kept++;
            }
        } finally {
            RealityConfig.RARITY.set(was);
        }
        assertEquals(400, regions);
        // With rarity 4, about 100 of the 400 are expected to stay; the 60 to 140 window leaves
        // room for the seeded chance.
        assertTrue(kept > 60 && kept < 140, "about one in four kept, was " + kept);
    }

    @Test
    void nearbyQuietOrUndergroundStartsBlockACandidateButItsOwnSetDoesNot() {
        QuietPlacement mine = quiet(11), other = quiet(22);
        RandomSpreadStructurePlacement vanilla = new RandomSpreadStructurePlacement(Vec3i.f_123288_,
                StructurePlacement.FrequencyReductionMethod.DEFAULT, 1F, 22, Optional.empty(), 48, 16, RandomSpreadType.LINEAR);
        ChunkPos near = null;
        // Regions are scanned 50 to a row, up to 2000, until the two differently salted placements
        // put their starts within 3 chunks of each other on both axes.
        for (int r = 0; r < 2000 && near == null; r++) {
            ChunkPos c = mine.m_227008_(SEED, (r % 50) * 48, (r / 50) * 48);
            // Both placements use spacing 48, so c's chunk lies in the same region for other, and
            // o is other's start there.
            ChunkPos o = other.m_227008_(SEED, c.f_45578_, c.f_45579_);
            if (Math.abs(o.f_45578_ - c.f_45578_) <= 3 && Math.abs(o.f_45579_ - c.f_45579_) <= 3) near = c;
        }
        assertTrue(near != null, "the search found a region whose two starts lie close together");
        int x = near.f_45578_, z = near.f_45579_;
        var self = set("thebrokenprogramm:the_basement", mine);
        // With only its own set listed, the candidate stands.
        assertTrue(mine.m_214090_(new ChunkGeneratorStructureState(SEED, List.of(self)), x, z));
        // Another quiet set starting close by blocks it.
        assertFalse(mine.m_214090_(new ChunkGeneratorStructureState(SEED,
                List.of(self, set("thebrokenprogramm:impossible_hallway", other))), x, z));
        // The vanilla placement shares salt 22, spacing, separation and spread type with other, so
        // its start is the same nearby chunk; listed as a mineshaft, it blocks.
        assertFalse(mine.m_214090_(new ChunkGeneratorStructureState(SEED,
                List.of(self, set("minecraft:mineshaft", vanilla))), x, z));
        // The same nearby start, listed as a plains village, does not block.
        assertTrue(mine.m_214090_(new ChunkGeneratorStructureState(SEED,
                List.of(self, set("minecraft:village_plains", vanilla))), x, z), "unrelated structures never block");
    }
}
