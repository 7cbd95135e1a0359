// Stand-in for Minecraft's net.minecraft.tags.BlockTags, written for this project.
package net.minecraft.tags;

import java.util.Arrays;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** The block tags the mod tests, with their vanilla members. */
public final class BlockTags {
    private BlockTags() {}
    private static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "bamboo", "crimson", "warped"};

    /** WOODEN_DOORS */
    public static final TagKey<Block> f_13095_ = tag("wooden_doors", "%s_door");
    /** PLANKS */
    public static final TagKey<Block> f_13090_ = tag("planks", "%s_planks");
    /** STONE_BRICKS */
    public static final TagKey<Block> f_13091_ = tag("stone_bricks").add("stone_bricks", "mossy_stone_bricks", "cracked_stone_bricks", "chiseled_stone_bricks");
    /** LOGS */
    public static final TagKey<Block> f_13039_ = tag("logs", "%s_log", "%s_wood", "stripped_%s_log", "stripped_%s_wood");
    /** WOODEN_TRAPDOORS */
    public static final TagKey<Block> f_13102_ = tag("wooden_trapdoors", "%s_trapdoor");

    /**
     * Fills the tag with fixed names from patterns and woods, mapping crimson and warped logs and
     * wood to stems and hyphae; the game loads members from data.
     */
    private static TagKey<Block> tag(String name, String... patterns) {
        TagKey<Block> tag = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("minecraft", name));
        for (String pattern : patterns)
            tag.add(Arrays.stream(WOODS).map(w -> pattern.formatted(w))
                    .map(s -> s.replace("crimson_log", "crimson_stem").replace("warped_log", "warped_stem")
                            .replace("crimson_wood", "crimson_hyphae").replace("warped_wood", "warped_hyphae"))
                    .toArray(String[]::new));
        return tag;
    }
}
