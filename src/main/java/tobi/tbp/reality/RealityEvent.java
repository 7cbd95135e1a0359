/*
 * Fixed set of event kinds, each carrying numeric tuning values and a category string. Helpers
 * turn a constant into a bit flag or a lowercase id, and turn text back into a constant.
 */
package tobi.tbp.reality;

import java.util.Locale;

public enum RealityEvent {
    IMPOSSIBLE_HALLWAY(220, 5, 0.10F, 1.0F, 600, "location"),
    DONT_LOOK_AWAY(400, 8, 0.25F, 0.85F, 360, "figure"),
    SOMEONE_IS_HOME(180, 12, 0.10F, 0.80F, 240, "audio"),
    REALITY_DESYNC(150, 12, 0.20F, 1.0F, 180, "visual"),
    FAKE_PLAYER(300, 7, 0.25F, 0.90F, 420, "figure"),
    BREATHING_WALLS(260, 10, 0.15F, 0.80F, 300, "visual"),
    FALSE_SUNRISE(500, 1, 0.10F, 0.70F, 1800, "sky"),
    THE_BASEMENT(240, 5, 0.10F, 1.0F, 600, "location"),
    CORRUPTED_MEMORIES(120, 6, 0.10F, 0.90F, 600, "narrative"),
    SOMETHING_BEHIND_YOU(100, 14, 0.10F, 0.85F, 240, "audio"),
    SECOND_SILENCE(600, 4, 0.20F, 0.90F, 1200, "signature");

    public final int duration;
    public final int weight;
    public final int cooldown;
    public final float minimum;
    public final float maximum;
    public final String conflict;

    /**
     * The argument order is duration, weight, minimum, maximum, cooldown, conflict, so in
     * IMPOSSIBLE_HALLWAY 220 is the duration and 600 is the cooldown.
     */
    RealityEvent(int duration, int weight, float minimum, float maximum, int cooldown, String conflict) {
        this.duration = duration;
        this.weight = weight;
        this.minimum = minimum;
        this.maximum = maximum;
        this.cooldown = cooldown;
        this.conflict = conflict;
    }

    /**
     * Each constant gets its own bit from its declaration position, e.g. SECOND_SILENCE at ordinal
     * 10 gives 1024, so reordering constants changes the bits.
     */
    public int bit() {
        return 1 << ordinal();
    }

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * Case-insensitive inverse of id(): "fake_player" yields FAKE_PLAYER, an unknown name yields
     * null, and a null argument throws from toUpperCase.
     */
    public static RealityEvent parse(String value) {
        try {
            return valueOf(value.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }
}
