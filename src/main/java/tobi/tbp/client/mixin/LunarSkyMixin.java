package tobi.tbp.client.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import tobi.tbp.client.LunarSky;

/** Lets the lunar moon replace the vanilla moon texture when the sky binds it. */
@Mixin(LevelRenderer.class)
public abstract class LunarSkyMixin {
    /**
     * Every texture renderSky binds passes through here; LunarSky.moon returns all but the
     * vanilla moon unchanged.
     */
    @Redirect(method = "m_202423_", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/resources/ResourceLocation;)V"))
    private void tsb$lunarMoon(int slot, ResourceLocation texture) {
        RenderSystem.setShaderTexture(slot, LunarSky.moon(texture));
    }
}
