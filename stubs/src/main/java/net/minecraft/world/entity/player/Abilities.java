// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities, written for this project.
package net.minecraft.world.entity.player;

/** What the player's game mode allows. */
public class Abilities {
    public boolean f_35934_; // invulnerable
    public boolean f_35935_; // flying
    public boolean f_35936_; // mayfly
    public boolean f_35937_; // instabuild
    public boolean f_35938_ = true; // mayBuild
}
