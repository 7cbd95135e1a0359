/*
 * Plays a short three-knock sequence at a door the server names, and counts nightmares the server
 * sends. For a kind 0 payload, start records the door and arms two counters; for kind 1, it bumps
 * the nightmare count and starts HorrorEncounters and SignalOverlay. tick then drives the knocks
 * and clears everything through reset when the player, world, ambience setting or chase state stop
 * allowing it.
 */
package tobi.tbp.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.DoorBlock;

import tobi.tbp.network.HouseHauntPayload;
import tobi.tbp.network.SignalEventPayload;

/** Short poltergeist door knocks and nightmare delivery. */
public final class HouseHaunting {
    private static BlockPos door;
    /**
     * Counts down from 42, one step per unpaused tick, once the door is confirmed.
     */
    private static int timer;
    /**
     * Grace ticks spent waiting for the door block to appear on the client.
     */
    private static int pendingTicks;
    private static long knocksPlayed;
    private static long nightmaresReceived;

    public static long knocksPlayed() {
        return knocksPlayed;
    }

    public static long nightmaresReceived() {
        return nightmaresReceived;
    }

    public static void reset() {
        door = null;
        pendingTicks = timer = 0;
    }

    public static void start(HouseHauntPayload payload) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || !mc.f_91074_.m_6084_() || ClientChase.active()) {
            return;
        }
        // The door is only accepted when ambience is on and m_203193_ against the player's
        // position is at most 100; a new payload restarts any knock sequence already running.
        if (payload.kind() == 0 && ShaderSettings.current.ambience &&
                payload.pos().m_203193_(mc.f_91074_.m_20182_()) <= 100) {
            door = payload.pos();
            timer = 42;
            pendingTicks = 10;
        }
        // The two kinds are checked separately, and any other kind value does nothing.
        if (payload.kind() == 1) {
            nightmaresReceived++;
            HorrorEncounters.start(6);
            SignalOverlay.start(new SignalEventPayload(0, 65, 1, 0L));
        }
    }

    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || !mc.f_91074_.m_6084_() || ClientChase.active() ||
                !ShaderSettings.current.ambience) {
            reset();
            return;
        }
        if (mc.m_91104_() || door == null) {
            return;
        }
        // The door's chunk or state may lag behind the server; wait briefly before giving up.
        if (!mc.f_91073_.m_46805_(door) || !(mc.f_91073_.m_8055_(door).m_60734_() instanceof DoorBlock)) {
            // With pendingTicks at 10, the sequence gives up on the 11th tick without a loaded
            // door. Once the door has been seen, pendingTicks is 0, so a later miss resets on the
            // first such tick. The timer does not advance while waiting.
            if (pendingTicks-- <= 0) {
                reset();
            }
            return;
        }
        pendingTicks = 0;
        // Starting from 42, knocks fall on the 3rd, 12th and 31st ticks of the countdown, and the
        // sequence ends after the 42nd.
        if (timer == 40 || timer == 31 || timer == 12) {
            AcousticEngine.play(
                    SoundEvents.f_12599_, door.m_7494_(), ShaderSettings.current.audioVolume * 0.35F, 0.7F);
            knocksPlayed++;
        }
        if (--timer <= 0) {
            reset();
        }
    }
}
