/*
 * Client-side chase state. While active it silences music and records, clamps fog to a short
 * sphere and counts ticks in age. blend eases towards 1 while active and back to 0 afterwards.
 * Once per session, tick also restores a saved view distance from a file in the config directory.
 */
package tobi.tbp.client;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.logging.LogUtils;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.fml.loading.FMLPaths;

public final class ClientChase {
    private static final Path RECOVERY=FMLPaths.CONFIGDIR.get().resolve("thebrokenprogramm-chase-view.txt");
    public static long fogFrames() { return fogFrames; }
    private static boolean active,recovered;
    public static boolean active() { return active; }
    private static float blend;
    public static float blend() { return blend; }
    private static int age;
    public static int age() { return age; }
    /**
     * Decays with chase age: at age 11 it is e^-1, about .37, and it is 0 when no chase is active.
     */
    public static float impact() { return active ? (float)Math.exp(-age/11f) : 0; }
    private static long blockedMusic, fogFrames;
    public static long blockedMusic() { return blockedMusic; }
    /**
     * A chase cannot start without a living player. Repeating the current state does nothing, and
     * starting resets age and stops music at once.
     */
    public static void setChasing(boolean value){Minecraft mc=Minecraft.m_91087_();if(value&&(mc.f_91074_==null||!mc.f_91074_.m_6084_()))return;if(active==value)return;if(value){active=true;age=0;silence();}else end();}
    /**
     * Ends the chase when the world or player is gone. Age only advances while unpaused, and music
     * and records are stopped again every 20 ticks. Blend eases by .22 of the gap while active and
     * .09 otherwise, so from 0 the first active tick gives .22.
     */
    private static void silence(){Minecraft mc=Minecraft.m_91087_();mc.m_91397_().m_120186_();mc.m_91106_().m_120386_(null,SoundSource.MUSIC);mc.m_91106_().m_120386_(null,SoundSource.RECORDS);}    public static void tick(){recover();Minecraft mc=Minecraft.m_91087_();if(active&&(mc.f_91073_==null||mc.f_91074_==null||!mc.f_91074_.m_6084_()))end();if(active){if(!mc.m_91104_())age++;if(age%20==0){mc.m_91106_().m_120386_(null,SoundSource.MUSIC);mc.m_91106_().m_120386_(null,SoundSource.RECORDS);}}if(!mc.m_91104_())blend+=((active?1:0)-blend)*(active?.22F:.09F);}   public static boolean suppressMusic() { return active || DeathJumpscare.active(); }
    /**
     * Music and record sounds are dropped by replacing them with null, both during a chase and
     * during the death jumpscare.
     */
    public static void playSound(PlaySoundEvent event){SoundInstance sound=event.getSound();if((active||DeathJumpscare.active()) && sound!=null&&(sound.m_8070_()==SoundSource.MUSIC||sound.m_8070_()==SoundSource.RECORDS)){event.setSound(null);blockedMusic++;}}
    public static void reset(){end();blend=0;}    private static void end(){active=false;age=0;}
    /**
     * Far distance is capped at 32, and near at far minus 12 (not below 0), so a far of 32 gives a
     * near of at most 20. Cancelling the event lets Forge apply the changed values.
     */
    public static void fog(ViewportEvent.RenderFog event){if(!active)return;float far=Math.min(event.getFarPlaneDistance(),32);event.setFarPlaneDistance(far);event.setNearPlaneDistance(Math.min(event.getNearPlaneDistance(),Math.max(0,far-12)));event.setFogShape(FogShape.SPHERE);event.setCanceled(true);fogFrames++;}
    /**
     * Runs once per session, even when parsing fails. The saved value is applied only if it lies
     * in 2..128 and the current option is 2. The file is removed only after a successful parse.
     */
    private static void recover(){if(recovered)return;recovered=true;if(Files.isRegularFile(RECOVERY))try{int saved=Integer.parseInt(Files.readString(RECOVERY).trim());Minecraft mc=Minecraft.m_91087_();if(saved>=2&&saved<=128&&mc.f_91066_.m_231984_().m_231551_()==2){mc.f_91066_.m_231984_().m_231514_(saved);mc.f_91066_.m_92169_();}removeRecovery();}catch(Exception error){LogUtils.getLogger().warn("Could not recover pre-chase view distance",error);}}
    private static void removeRecovery(){try{Files.deleteIfExists(RECOVERY);}catch(Exception error){LogUtils.getLogger().warn("Could not remove chase view recovery",error);}}
}
