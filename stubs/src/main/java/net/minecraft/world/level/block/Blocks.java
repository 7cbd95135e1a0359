// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks, written for this project.
package net.minecraft.world.level.block;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

/** The vanilla blocks the stand-in world uses, by their registry names. */
public final class Blocks {
    private static final Map<String, Block> BY_NAME = new LinkedHashMap<>();
    private static final Map<Block, String> NAMES = new LinkedHashMap<>();
    private static final String[] COLORS = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};

    /** air */
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air().m_60918_(SoundType.EMPTY)));
    /** stone */
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60978_(1.5F)));
    /**
     * A plain Block here with no snowy property, and it never spreads onto dirt as vanilla grass
     * does.
     */
    private static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.m_284310_().m_60978_(.6F).m_60918_(SoundType.GRASS)));
    private static final Block DIRT = register("dirt", new Block(Properties.m_284310_().m_60978_(.5F).m_60918_(SoundType.GRAVEL)));
    /** cobblestone */
    public static final Block f_50652_ = register("cobblestone", new Block(Properties.m_284310_().m_60978_(2F)));
    private static final Block BEDROCK = register("bedrock", new Block(Properties.m_284310_().m_60978_(-1F)));
    /** water */
    public static final Block f_49990_ = register("water", new LiquidBlock(Fluids.WATER, Properties.m_284310_().m_60918_(SoundType.EMPTY)));
    private static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.m_284310_().m_60953_(s -> 15).m_60918_(SoundType.EMPTY)));
    /** glass */
    public static final Block f_50058_ = register("glass", new Block(Properties.m_284310_().m_60978_(.3F).noOcclusion().m_60918_(SoundType.GLASS)));
    /** glass pane */
    public static final Block f_50185_ = register("glass_pane", new Block(Properties.m_284310_().m_60978_(.3F).noOcclusion().m_60918_(SoundType.GLASS)));
    /** oak door */
    public static final Block f_50154_ = register("oak_door", new DoorBlock(Properties.m_284310_().m_60978_(3F).m_60918_(SoundType.WOOD), true));
    /** bricks */
    public static final Block f_50076_ = register("bricks", new Block(Properties.m_284310_().m_60978_(2F)));
    /** smooth stone */
    public static final Block f_50470_ = register("smooth_stone", new Block(Properties.m_284310_().m_60978_(2F)));
    /** bubble column (only ever inside water) */
    public static final Block f_50628_ = register("bubble_column", new LiquidBlock(Fluids.WATER, Properties.m_284310_().m_60918_(SoundType.EMPTY)));

    static {
        register("cave_air", new Block(Properties.m_284310_().air().m_60918_(SoundType.EMPTY)));
        // Sand and gravel are plain Blocks here and never fall, whereas vanilla's are falling
        // blocks.
        register("sand", new Block(Properties.m_284310_().m_60978_(.5F).m_60918_(SoundType.SAND)));
        register("gravel", new Block(Properties.m_284310_().m_60978_(.6F).m_60918_(SoundType.GRAVEL)));
        register("oak_planks", new Block(Properties.m_284310_().m_60978_(2F).m_60918_(SoundType.WOOD)));
        // A plain Block with no axis property, where vanilla's log is a rotated pillar block that
        // has one.
        register("oak_log", new Block(Properties.m_284310_().m_60978_(2F).m_60918_(SoundType.WOOD)));
        for (String wood : new String[]{"spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "bamboo", "crimson", "warped"})
            register(wood + "_door", new DoorBlock(Properties.m_284310_().m_60978_(3F).m_60918_(SoundType.WOOD), true));
        register("iron_door", new DoorBlock(Properties.m_284310_().m_60978_(5F).m_60918_(SoundType.f_56743_), false));
        register("redstone_block", new Block(Properties.m_284310_().m_60978_(5F).signalSource().m_60918_(SoundType.f_56743_)));
        // Light is fixed at 7 and there is no lit property, unlike vanilla's redstone torch, which
        // turns off when the block it hangs on is powered.
        register("redstone_torch", new Block(Properties.m_284310_().noCollision().signalSource().m_60953_(s -> 7).m_60918_(SoundType.WOOD)));
        register("torch", new Block(Properties.m_284310_().noCollision().m_60953_(s -> 14).m_60918_(SoundType.WOOD)));
        register("lantern", new Block(Properties.m_284310_().m_60978_(3.5F).m_60953_(s -> 15).m_60918_(SoundType.f_56743_)));
        register("glowstone", new Block(Properties.m_284310_().m_60978_(.3F).m_60953_(s -> 15).m_60918_(SoundType.GLASS)));
        register("deepslate_tiles", new Block(Properties.m_284310_().m_60978_(3.5F).m_60918_(SoundType.f_154679_)));
        for (String c : COLORS) {
            register(c + "_stained_glass", new StainedGlassBlock(Properties.m_284310_().m_60978_(.3F).noOcclusion().m_60918_(SoundType.GLASS)));
            register(c + "_stained_glass_pane", new StainedGlassPaneBlock(Properties.m_284310_().m_60978_(.3F).noOcclusion().m_60918_(SoundType.GLASS)));
            register(c + "_concrete", new Block(Properties.m_284310_().m_60978_(1.8F)));
            register(c + "_wool", new Block(Properties.m_284310_().m_60978_(.8F).m_60918_(SoundType.WOOL)));
            register(c + "_bed", new BedBlock(Properties.m_284310_().m_60978_(.2F).m_60918_(SoundType.WOOD)));
        }
    }

    private Blocks() {}

    private static Block register(String path, Block block) {
        BY_NAME.put("minecraft:" + path, block);
        NAMES.put(block, "minecraft:" + path);
        Registry.m_122961_(BuiltInRegistries.f_256975_, new ResourceLocation("minecraft", path), block);
        return block;
    }

    /** The vanilla blocks by registry name ("minecraft:stone"), in registration order. */
    public static Map<String, Block> vanilla() { return Collections.unmodifiableMap(BY_NAME); }
    /** A vanilla block by name, with or without the "minecraft:" namespace; null when unknown. */
    public static Block byName(String name) { return BY_NAME.get(name.contains(":") ? name : "minecraft:" + name); }
    /** A block's registry name ("minecraft:stone", "thebrokenprogramm:research_panel"), or "unregistered". */
    public static String nameOf(Block block) {
        String n = NAMES.get(block);
        return n != null ? n : BuiltInRegistries.f_256975_.m_7854_(block).map(k -> k.m_135782_().toString()).orElse("unregistered");
    }

    public static Block air() { return f_50016_; }
    public static Block bedrock() { return BEDROCK; }
    public static Block dirt() { return DIRT; }
    public static Block grassBlock() { return GRASS_BLOCK; }
    public static Block lava() { return LAVA; }
}
