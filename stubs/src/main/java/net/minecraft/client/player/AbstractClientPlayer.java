// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer, written for this project.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** A player as a client shows it, with its skin. Without a skin server every player wears a default skin. */
public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, new BlockPos(0, 64, 0), 0F, profile);
    }

    private boolean slim() { return (m_20148_().hashCode() & 1) == 1; }

    /** getSkinTextureLocation */
    public ResourceLocation m_108560_() {
        return new ResourceLocation("minecraft", "textures/entity/player/" + (slim() ? "slim/alex" : "wide/steve") + ".png");
    }
    /** getCloakTextureLocation: no cape */
    public ResourceLocation m_108561_() { return null; }
    /** getElytraTextureLocation: no elytra skin */
    public ResourceLocation m_108563_() { return null; }
    /** getModelName */
    public String m_108564_() { return slim() ? "slim" : "default"; }
}
