// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment, written for this project.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The stand-in is a single-player game: client and integrated server in one process. */
    public static final Dist dist = Dist.CLIENT;
}
