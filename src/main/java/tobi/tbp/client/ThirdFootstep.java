/*
 * Plays phantom footsteps behind the player for a limited time and keeps the server told which
 * memory effects this client allows. tick() first sends a bitmask of enabled effects every 20
 * ticks when it changes. Then, while a run begun by start() is active, it samples horizontal
 * movement every 5 ticks. Walking adds up travel and calls play() every 0.8 blocks, and stopping
 * after walking owes two trailing steps. play() sounds the step of the block under a point behind
 * the player, and played caps a run at 12 sounds.
 */
package tobi.tbp.client;

import java.util.ArrayDeque;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import tobi.tbp.memory.MemoryConfig;
import tobi.tbp.network.MemoryPreferences;
import tobi.tbp.port.PortPackets;

public final class ThirdFootstep
{
    private static int preferenceAge;
    /**
     * -1 never equals a real mask (0 to 127), so the first check after a world change always
     * sends.
     */
    private static int lastPreferences = -1;
    /**
     * World the mask was last checked for, compared by identity.
     */
    private static Object preferenceLevel;
    private static int remaining;
    private static int age;
    private static int played;
    private static int nextSound;
    /**
     * Steps still owed after the player stops walking.
     */
    private static int continuation;
    private static double x;
    private static double z;
    /**
     * Horizontal distance walked since the last step.
     */
    private static double travel;
    private static boolean walking;
    private static ResourceKey<Level> dimension;
    /**
     * Holds this run's sounds so reset() can stop them; played keeps it at 12 or fewer.
     */
    private static final ArrayDeque<SimpleSoundInstance> SOUNDS = new ArrayDeque<>(12);
    // Total number of footstep sounds played.
    public static long soundsPlayed;

    public static boolean active()
    {
        return remaining > 0;
    }

    public static void reset()
    {
        SoundManager engine = Minecraft.m_91087_().m_91106_();
        while (!SOUNDS.isEmpty())
        {
            SimpleSoundInstance sound = SOUNDS.removeFirst();
            if (engine.m_120403_(sound))
            {
                engine.m_120399_(sound);
            }
        }
        nextSound = 0;
        continuation = 0;
        played = 0;
        age = 0;
        remaining = 0;
        travel = 0.0;
        walking = false;
        // soundsPlayed and the preference fields survive resets.
        dimension = null;
    }

    public static void start(int ticks)
    {
        reset();
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || !allowed())
        {
            return;
        }
        // Clamped to 1..400 ticks.
        remaining = Mth.m_14045_(ticks, 1, 400);
        dimension = mc.f_91073_.m_46472_();
        // Base position for the first movement sample.
        x = mc.f_91074_.m_20185_();
        z = mc.f_91074_.m_20189_();
    }

    private static boolean allowed()
    {
        return ShaderSettings.current.enabled && MemoryConfig.active() && MemoryConfig.FOOTSTEPS.get() && ShaderSettings.current.ambience && ShaderSettings.current.thirdFootstep && ShaderSettings.current.audioVolume > 0.0F;
    }

    public static void tick()
    {
        // Every 20 ticks while in a world, send the preference mask to the
        // server whenever it changed and a connection exists.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != preferenceLevel)
        {
            preferenceLevel = mc.f_91073_;
            lastPreferences = -1;
            preferenceAge = 0;
        }
        if (mc.f_91073_ != null && mc.f_91074_ != null && ++preferenceAge >= 20)
        {
            preferenceAge = 0;
            ShaderSettings settings = ShaderSettings.current;
            // E.g. footsteps and sleep anomalies on with everything else off gives 1 | 8 = 9; with
            // settings.enabled off or memory inactive the mask is 0.
            int mask = (settings.enabled && MemoryConfig.active()
                ? (settings.ambience && settings.thirdFootstep && settings.audioVolume > 0.0F ? 1 : 0)
                    | (settings.hallucinations && settings.windowSilhouettes && !settings.reduceRapidChanges ? 2 : 0)
                    | (settings.lunarMoon && settings.moonWatching && !settings.reduceRapidChanges ? 4 : 0)
                    | (settings.sleepAnomalies ? 8 : 0)
                    | (settings.distantPlayer && settings.hallucinations && !settings.reduceRapidChanges ? 16 : 0)
                    | (settings.houseMemory && settings.hallucinations && !settings.reduceRapidChanges ? 32 : 0)
                    | (settings.floorMinusOne ? 64 : 0) : 0);
            // lastPreferences changes only when a send happens, so without a connection the change
            // is retried 20 ticks later.
            if (mask != lastPreferences && mc.m_91403_() != null)
            {
                lastPreferences = mask;
                PortPackets.sendToServer(new MemoryPreferences(mask));
            }
        }
        if (!active())
        {
            return;
        }
        LocalPlayer p = mc.f_91074_;
        // Ends the run on death, a dimension or world change, disabled settings, a chase or
        // lying-world event, or either of the two player-state checks.
        if (p == null || mc.f_91073_ == null || !p.m_6084_() || dimension != mc.f_91073_.m_46472_() || !allowed() || ClientChase.active() || LyingWorld.event() != null || p.m_5803_() || p.m_20159_())
        {
            reset();
            return;
        }
        if (mc.m_91104_())
        {
            return;
        }
        // The countdown runs every unpaused tick; only the sampling below waits for every fifth.
        if (--remaining <= 0)
        {
            reset();
            return;
        }
        if (++age % 5 != 0)
        {
            return;
        }
        double dx = p.m_20185_() - x;
        double dz = p.m_20189_() - z;
        double ds = dx * dx + dz * dz;
        x = p.m_20185_();
        z = p.m_20189_();
        // 9 is 3 squared: moving more than 3 blocks in one sample ends the run.
        if (ds > 9.0)
        {
            reset();
            return;
        }
        // Needs more than about 0.055 blocks per sample, ground contact and the abilities flag
        // off.
        boolean moving = ds > 0.003 && p.m_20096_() && !p.m_150110_().f_35935_;
        if (moving)
        {
            travel += Math.sqrt(ds);
        }
        // Stopping after walking, once past 60 ticks, owes two more steps.
        if (walking && !moving && age > 60)
        {
            continuation = 2;
        }
        walking = moving;
        // nextSound spaces steps apart and played caps the run at 12.
        if (age < nextSound || played >= 12)
        {
            return;
        }
        if (moving && travel >= 0.8)
        {
            travel = 0.0;
            // After 180 ticks steps sound from 3.5 blocks instead of 1.5.
            play(age > 180 ? 3.5 : 1.5);
        }
        else if (!moving && continuation > 0)
        {
            --continuation;
            // continuation drops before use, so owed steps come from 3.5 (2 to 1) and then 2.5 (1
            // to 0) blocks.
            play(2.5 + continuation);
        }
    }

    private static void play(double distance)
    {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        double yaw = Math.toRadians(p.m_146908_());
        // Opposite the look direction (-sin yaw, cos yaw): yaw 0 faces +z, so distance 1.5 puts
        // the step at z - 1.5.
        double sx = p.m_20185_() + Math.sin(yaw) * distance;
        double sz = p.m_20189_() - Math.cos(yaw) * distance;
        // Block 0.3 below the feet, the one a step would land on.
        BlockPos pos = BlockPos.m_274561_(sx, p.m_20186_() - 0.3, sz);
        if (!mc.f_91073_.m_46805_(pos))
        {
            return;
        }
        BlockState state = mc.f_91073_.m_8055_(pos);
        // No step over air or where the space above holds a fluid.
        if (state.m_60795_() || !mc.f_91073_.m_6425_(pos.m_7494_()).m_76178_())
        {
            return;
        }
        SoundEvent sound = state.getSoundType(mc.f_91073_, pos, p).m_56776_();
        SimpleSoundInstance instance = new SimpleSoundInstance(sound, SoundSource.AMBIENT, ShaderSettings.current.audioVolume * 0.23F, 0.78F, RandomSource.m_216327_(), sx, p.m_20186_(), sz);
        SOUNDS.addLast(instance);
        mc.m_91106_().m_120367_(instance);
        ++played;
        ++soundsPlayed;
        // Next gap is 10, 15 or 20 ticks by age mod 3, e.g. age 65 gives 65 + 10 + 2 × 5 = 85.
        nextSound = age + 10 + age % 3 * 5;
    }
}
