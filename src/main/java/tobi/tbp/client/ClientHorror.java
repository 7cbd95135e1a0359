/*
 * Per-tick client horror state: a dread level, a flashlight with a battery, and whether a broken
 * one is close. tick drains or recharges the battery, scans nearby entities every 5 ticks to move
 * dread towards a target, and plays heartbeat, ambient and phantom footstep sounds plus particles.
 * The other methods read this state, combining dread with chase and preview.
 */
package tobi.tbp.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;

import tobi.tbp.entity.AnomalyEntity;
import tobi.tbp.entity.WiresentityEntity;
import tobi.tbp.item.EmergencyLanternItem;

public final class ClientHorror
{
    private static float dread;
    private static float battery=1;
    private static boolean flashlight;
    private static boolean brokenNearby;
    public static boolean brokenNearby(){return brokenNearby;}
    private static int ticks;
    private static int previewTicks;
    private static int ambientCooldown = 500;
    private static int footstepTicks;
    public static float dread()
    {
        // An active chase forces full dread, and a running preview forces at least .95.
        return Math.max(dread, ClientChase.active()
                ? 1 : previewTicks > 0 ? .95F : 0);
    }
    public static float flashlightStrength()
    {
        if(!flashlight()) return 0;
        // Light stays steady when it comes only from the lantern, when flicker is off or rapid
        // changes are reduced, or when air is below .65.
        if(!flashlight||!ShaderSettings.current.flicker
                ||ShaderSettings.current.reduceRapidChanges
                || FalseMemoryClient.air() < .65F) return 1;
        int t=ticks%800;
        // Flickers during the first 20 ticks of every 800; at t = 10 the sine is 1 and strength
        // dips to .78.
        return t<20? 1-.22F*(float)Math.sin(t*Math.PI/20):1;
    }
    public static float battery(){return battery;}
    /**
     * On when the flashlight has charge or the lantern protects the player, but only while the
     * shader is enabled.
     */
    public static boolean flashlight(){return(flashlight&&battery>0
        ||Minecraft.m_91087_().f_91074_!=null
        &&EmergencyLanternItem.protects(Minecraft.m_91087_().f_91074_))&&ShaderSettings.current.enabled;}
    public static float pulse(float partial)
    {
        // The rate rises with dread. The ninth power narrows each sine peak into a short beat, and
        // multiplying by dread makes it 0 when calm.
        return (float)Math.pow(Math.max(0,Math.sin((ticks+partial)*(.1+dread()*.12))),9)*dread();
    }
    public static void reset()
    {
        dread=0; footstepTicks=0; previewTicks=0; ticks=0; ambientCooldown=500; battery=1; flashlight=false; brokenNearby=false;
    }
    public static void preview()
    {
        previewTicks=200; Minecraft mc=Minecraft.m_91087_();
        if(mc.f_91074_!=null)mc.f_91074_.m_5661_(Component.m_237115_("tbp.preview.message"),true);
    }
    public static void toggleFlashlight()
    {
        Minecraft mc=Minecraft.m_91087_();
        if(mc.f_91074_==null)return;
        if(!ShaderSettings.current.enabled){mc.f_91074_.m_5661_(Component.m_237115_("tbp.flashlight.shader_off"),true);return;}
        // Turning on needs more than .02 charge; a press while on always turns it off.
        flashlight=!flashlight&&battery>.02F;
        mc.f_91074_.m_5496_(SoundEvents.f_12088_,.2F,flashlight?1.3F:.8F);
        mc.f_91074_.m_5661_(Component.m_237115_(flashlight?"tbp.flashlight.on":"tbp.flashlight.off"),true);
    }
    public static void tick()
    {
        Minecraft mc=Minecraft.m_91087_();
        // Nothing advances while paused or without a world, so counters and dread freeze.
        if(mc.f_91073_==null||mc.f_91074_==null||mc.m_91104_())return;
        if(!mc.f_91074_.m_6084_()){flashlight=false;return;}
        ticks++;
        if(previewTicks>0)previewTicks--;
        ShaderSettings cfg=ShaderSettings.current;
        int light=mc.f_91073_.m_45517_(LightLayer.BLOCK,mc.f_91074_.m_20183_());
        if(flashlight)
        {
            // Draining 1/4800 per tick empties a full battery in 4800 ticks; recharging 1/1800
            // refills an empty one in 1800 ticks.
            battery=Math.max(0,battery-1/4800F);
            if(battery==0){flashlight=false;mc.f_91074_.m_5661_(Component.m_237115_("tbp.flashlight.empty"),true);}
        }
        else if(light>=10||mc.f_91073_.m_46461_()
                &&mc.f_91073_.m_45527_(mc.f_91074_.m_20183_()))
            battery=Math.min(1,battery+1/1800F);
        // Dark needs block light below 7 and either night or no view of the sky.
        boolean dark=light<7&&(mc.f_91073_.m_46462_()
                ||!mc.f_91073_.m_45527_(mc.f_91074_.m_20183_()));
        float target=Math.max(dark?.18F:0,FalseMemoryClient.stress());
        // Entity scans and dread updates happen only every 5th tick.
        if(ticks% 5==0)
        {
            brokenNearby=false;
            for(WiresentityEntity wires:mc.f_91073_.m_45976_(WiresentityEntity.class,mc.f_91074_.m_20191_().m_82400_(48)))
                if(wires.m_6084_()&&!(mc.f_91074_.m_20280_(wires)>2304))
                {
                    float proximity=1-Math.min(48,mc.f_91074_.m_20270_(wires))/48;
                    target=Math.max(target,.25F+proximity*.65F+(wires.getPhase()==WiresentityEntity.HUNTING?.15F:0));
                }
            for(AnomalyEntity anomaly:mc.f_91073_.m_45976_(AnomalyEntity.class,mc.f_91074_.m_20191_().m_82400_(64)))
                if(anomaly.m_6084_())
                {
                    if(anomaly.kind()==AnomalyEntity.Kind.BROKEN_ONE&&mc.f_91074_.m_20280_(anomaly)<2304)brokenNearby=true;
                    float proximity=1-Math.min(64,mc.f_91074_.m_20270_(anomaly))/64;
                    // A broken one always targets .98 regardless of distance; other anomalies
                    // target .35 plus up to .5 by proximity.
                    target=Math.max(target,anomaly.kind()==AnomalyEntity.Kind.BROKEN_ONE?.98F:.35F+proximity*.5F);
                }
            // Bright block light damps the target to 65%.
            if(light>=10)target*=.65F;
            // Dread rises by 12% of the gap but falls by only 4%, so fear lingers.
            dread+=(Math.min(1,target)-dread)*(target>dread?.12F:.04F);
        }
        float fear=dread();
        // The heartbeat interval is 37 minus fear*23 ticks, at least 12: fear .5 gives 25 ticks,
        // and fear 1 gives 14.
        if(cfg.heartbeat&&fear>.3F&&ticks%Math.max(12,(int)(37-fear*23))==0)
            mc.f_91074_.m_5496_(SoundEvents.f_215762_,cfg.audioVolume*fear*(ClientChase.active()?.65F:.38F),.8F+fear*.25F);
        if(cfg.ambience&&!ClientChase.active()&&dark&&--ambientCooldown<=0)
        {
            // The next ambient sound comes after 500 to 1199 ticks. The 24 footstep ticks give
            // steps at 24, 16 and 8.
            ambientCooldown=500+mc.f_91073_.f_46441_.m_188503_(700);footstepTicks=24;
            mc.f_91074_.m_5496_(SoundEvents.f_215764_,cfg.audioVolume*.24F,.65F);
        }
        if(footstepTicks>0)
        {
            // Footsteps sound 5 blocks opposite the look direction, at the player's height.
            if(cfg.ambience&&footstepTicks%8==0){Vec3 behind=mc.f_91074_.m_20154_().m_82490_(-5).m_82549_(mc.f_91074_.m_20182_());
                mc.f_91073_.m_7785_(behind.f_82479_,mc.f_91074_.m_20186_(),behind.f_82481_,SoundEvents.f_12638_,SoundSource.HOSTILE,cfg.audioVolume*.75F,.65F,false);}
            footstepTicks--;
        }
        if(cfg.hallucinations&&fear>.6F&&ticks%12==0)
        {
            RandomSource r=mc.f_91073_.f_46441_;
            // Particles spawn within 5 blocks horizontally and up to 3 blocks above the player.
            mc.f_91073_.m_7106_(ParticleTypes.f_123783_,mc.f_91074_.m_20185_()+(r.m_188500_()-.5)*10,mc.f_91074_.m_20186_()+r.m_188500_()*3,mc.f_91074_.m_20189_()+(r.m_188500_()-.5)*10,0,.01,0);
        }
    }
}
