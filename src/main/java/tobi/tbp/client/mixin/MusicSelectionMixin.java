/*
 * Cancels the injected MusicManager method at its start whenever ClientChase reports that music is
 * suppressed.
 */
package tobi.tbp.client.mixin;

import net.minecraft.client.sounds.MusicManager;
import net.minecraft.sounds.Music;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tobi.tbp.client.ClientChase;

/** Keeps vanilla music from starting while the chase suppresses it. */
@Mixin(MusicManager.class)
public abstract class MusicSelectionMixin {
    /**
     * Injects at HEAD with cancellable set, so ci.cancel() skips the whole m_120184_ body; the
     * Music argument is never read.
     */
    @Inject(method = "m_120184_", at = @At("HEAD"), cancellable = true)
    private void tsb$chaseMusic(Music music, CallbackInfo ci) {
        if (ClientChase.suppressMusic()) {
            ci.cancel();
        }
    }
}
