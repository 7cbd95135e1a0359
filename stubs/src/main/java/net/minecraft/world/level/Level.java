// Stand-in for Minecraft's net.minecraft.world.level.Level, written for this project.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A world in memory: a flat generated terrain (bedrock at -64, stone to 59, dirt to 62, grass at
 * 63) under a map of changed blocks, entities, time, weather, rules and border. The server and
 * client levels are two views of one {@link World}.
 */
public abstract class Level implements LevelAccessor {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("minecraft", "dimension")),
            new ResourceLocation("minecraft", "overworld"));
    /**
     * Fixed limits and sea level, where Minecraft takes the build height from the level's
     * dimension type.
     */
    public static final int MIN_Y = -64, MAX_Y = 319, SEA_LEVEL = 63;

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    protected final World world;

    /** The state both views share. */
    public static final class World {
        public final ResourceKey<Level> dimension;
        final Map<Long, BlockState> changed = new HashMap<>();
        final Map<Long, Integer> columnTop = new HashMap<>();
        final Set<Long> emitters = new HashSet<>();
        final List<Entity> entities = new ArrayList<>();
        final List<String> log = new ArrayList<>();
        boolean muteBlocks;
        final GameRules rules = new GameRules();
        final WorldBorder border = new WorldBorder();
        public long gameTime, dayTime;
        public boolean raining, thundering;
        public Difficulty difficulty = Difficulty.NORMAL;
        public RegistryAccess registries;

        public World(ResourceKey<Level> dimension) { this.dimension = dimension; }
    }

    protected Level(World world, boolean clientSide) { this.world = world; this.f_46443_ = clientSide; }

    public World world() { return world; }

    // ---- blocks ----
    private static long key(int x, int y, int z) { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF); }
    private static BlockPos unkey(long k) { return new BlockPos((int) (k >> 38), (int) (k << 52 >> 52), (int) (k << 26 >> 38)); }
    private static long column(int x, int z) { return (long) x << 32 | (z & 0xFFFFFFFFL); }

    /** The generated terrain at a height. */
    public static BlockState generated(int y) {
        Block b = y == MIN_Y ? Blocks.bedrock() : y <= 59 ? Blocks.f_50069_ : y <= 62 ? Blocks.dirt() : y == 63 ? Blocks.grassBlock() : Blocks.air();
        return b.m_49966_();
    }
    public static boolean isOutsideBuildHeight(int y) { return y < MIN_Y || y > MAX_Y; }

    /** getBlockState */
    @Override public BlockState m_8055_(BlockPos pos) { return state(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()); }
    public BlockState state(int x, int y, int z) {
        if (isOutsideBuildHeight(y)) return Blocks.air().m_49966_();
        BlockState s = world.changed.get(key(x, y, z));
        return s != null ? s : generated(y);
    }
    /** getFluidState */
    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    /** setBlock: changes one block; false outside the build height or when nothing changed. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        // The flags argument is ignored here: no neighbor updates and no onPlace or onRemove block
        // callbacks follow the change, as they do in Minecraft.
        if (isOutsideBuildHeight(y) || !world.border.m_61937_(pos)) return false;
        BlockState old = state(x, y, z);
        if (old == state) return false;
        long k = key(x, y, z);
        world.changed.put(k, state);
        world.columnTop.merge(column(x, z), y, Math::max);
        if (state.lightEmission() > 0) world.emitters.add(k); else world.emitters.remove(k);
        if (!world.muteBlocks) record("block " + x + " " + y + " " + z + " " + old + " -> " + state);
        return true;
    }
    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /** isLoaded: inside the build height and the border (the stand-in generates every chunk on demand). */
    public boolean m_46805_(BlockPos pos) { return !isOutsideBuildHeight(pos.m_123342_()) && world.border.m_61937_(pos); }
    /** mayInteract: inside the border; no spawn protection in single-player */
    public boolean m_7966_(Player player, BlockPos pos) { return world.border.m_61937_(pos); }
    /** hasNeighborSignal: a redstone power source next to pos */
    public boolean m_276867_(BlockPos pos) {
        // Any adjacent signal-source block counts, even one giving no power, such as a lever that
        // is off; Minecraft asks each neighbor for its signal strength.
        for (Direction d : Direction.values()) if (m_8055_(pos.m_121945_(d)).m_60734_().properties().isSignalSource()) return true;
        return false;
    }
    /** getWorldBorder */
    public WorldBorder m_6857_() { return world.border; }

    /** Height of the column: one above the highest block matching the test. */
    public int height(int x, int z, Predicate<BlockState> counts) {
        int top = Math.max(SEA_LEVEL, world.columnTop.getOrDefault(column(x, z), MIN_Y));
        for (int y = top; y >= MIN_Y; y--) if (counts.test(state(x, y, z))) return y + 1;
        return MIN_Y;
    }
    /** getHeightmapPos */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), height(pos.m_123341_(), pos.m_123343_(), type.test()), pos.m_123343_());
    }
    /** getHeight */
    public int m_6924_(Heightmap.Types type, int x, int z) { return height(x, z, type.test()); }

    /** canSeeSky: nothing above stops the sky light (glass lets it through) */
    @Override public boolean m_45527_(BlockPos pos) {
        return pos.m_123342_() >= height(pos.m_123341_(), pos.m_123343_(), s -> s.m_60734_().blocksSky(s));
    }
    /** getBrightness: sky 15 under open sky; block light falls by one per block from each light source */
    @Override public int m_45517_(LightLayer layer, BlockPos pos) {
        // Sky light is only 15 or 0 and block light ignores whatever lies between source and
        // position, whereas Minecraft spreads both through the world and opaque blocks stop them.
        if (layer == LightLayer.SKY) return m_45527_(pos) ? 15 : 0;
        int best = 0, x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        for (long k : world.emitters) {
            BlockPos e = unkey(k);
            int d = Math.abs(e.m_123341_() - x) + Math.abs(e.m_123342_() - y) + Math.abs(e.m_123343_() - z);
            best = Math.max(best, m_8055_(e).lightEmission() - d);
        }
        return best;
    }

    // ---- collision and rays ----
    /** noCollision(entity) */
    public boolean m_45786_(Entity entity) { return m_45756_(entity, entity.m_20191_()); }
    /** noCollision(box) */
    public boolean m_45772_(AABB box) { return m_45756_(null, box); }
    /** noCollision(entity, box): no block's collision shape meets the box */
    public boolean m_45756_(Entity entity, AABB box) {
        // Only block shapes are checked; Minecraft's noCollision also tests the world border and
        // entities that act as solid, such as boats.
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++) {
                    VoxelShape shape = state(x, y, z).m_60812_(this, new BlockPos(x, y, z));
                    for (AABB b : shape.boxesAt(x, y, z)) if (b.m_82381_(box)) return false;
                }
        return true;
    }

    /** clip: walks the ray block by block and returns the first block shape (or fluid) it enters */
    public BlockHitResult m_45547_(ClipContext c) {
        Vec3 from = c.from(), to = c.to(), d = to.m_82546_(from);
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int ex = (int) Math.floor(to.f_82479_), ey = (int) Math.floor(to.f_82480_), ez = (int) Math.floor(to.f_82481_);
        int sx = (int) Math.signum(d.f_82479_), sy = (int) Math.signum(d.f_82480_), sz = (int) Math.signum(d.f_82481_);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82479_), tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82480_), tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82481_);
        double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x);
        double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y);
        double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z);
        for (int guard = 0; guard < 4096; guard++) {
            BlockHitResult hit = hitIn(c, x, y, z, from, d);
            if (hit != null) return hit;
            if (x == ex && y == ey && z == ez) break;
            if (tx < ty && tx < tz) { if (tx > 1) break; x += sx; tx += tdx; }
            else if (ty < tz) { if (ty > 1) break; y += sy; ty += tdy; }
            else { if (tz > 1) break; z += sz; tz += tdz; }
        }
        return BlockHitResult.m_82426_(to, nearest(d.m_82490_(-1)), new BlockPos(ex, ey, ez));
    }

    private BlockHitResult hitIn(ClipContext c, int x, int y, int z, Vec3 from, Vec3 d) {
        BlockPos pos = new BlockPos(x, y, z);
        BlockState s = state(x, y, z);
        List<AABB> boxes = new ArrayList<>();
        // OUTLINE and VISUAL both use the collision shape, or a full cube for a solid block that
        // has none, where Minecraft uses each block's own outline or visual shape.
        VoxelShape shape = c.block() == ClipContext.Block.COLLIDER ? s.m_60812_(this, pos)
                : s.m_60795_() || s.m_60734_().properties().isLiquid() ? Shapes.m_83040_() : s.m_60812_(this, pos).m_83281_() ? Shapes.m_83144_() : s.m_60812_(this, pos);
        boxes.addAll(shape.boxesAt(x, y, z));
        // SOURCE_ONLY acts like ANY and every fluid is a full cube, whereas Minecraft picks only
        // source blocks for SOURCE_ONLY and uses the fluid's surface height.
        if (c.fluid() != ClipContext.Fluid.NONE && !s.m_60819_().m_76178_()) boxes.add(new AABB(pos));
        double best = Double.MAX_VALUE; int axis = -1;
        for (AABB b : boxes) {
            double[] r = enter(b, from, d);
            if (r != null && r[0] < best) { best = r[0]; axis = (int) r[1]; }
        }
        if (axis < 0) return null;
        Vec3 at = from.m_82549_(d.m_82490_(best));
        Direction face = switch (axis) {
            case 0 -> d.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> d.f_82480_ > 0 ? Direction.DOWN : Direction.UP;
            case 2 -> d.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
            default -> nearest(d.m_82490_(-1));
        };
        return new BlockHitResult(at, face, pos, axis == 3);
    }

    /** Where the segment from + t*d (t in 0..1) enters the box: {t, axis}; axis 3 means it starts inside. */
    private static double[] enter(AABB b, Vec3 o, Vec3 d) {
        double[] lo = {b.f_82288_, b.f_82289_, b.f_82290_}, hi = {b.f_82291_, b.f_82292_, b.f_82293_};
        double[] p = {o.f_82479_, o.f_82480_, o.f_82481_}, v = {d.f_82479_, d.f_82480_, d.f_82481_};
        double tmin = 0, tmax = 1; int axis = 3;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(v[i]) < 1e-12) { if (p[i] < lo[i] || p[i] > hi[i]) return null; continue; }
            double t1 = (lo[i] - p[i]) / v[i], t2 = (hi[i] - p[i]) / v[i];
            double near = Math.min(t1, t2), far = Math.max(t1, t2);
            if (near > tmin) { tmin = near; axis = i; }
            tmax = Math.min(tmax, far);
            if (tmin > tmax) return null;
        }
        return new double[]{tmin, axis};
    }

    private static Direction nearest(Vec3 v) {
        double ax = Math.abs(v.f_82479_), ay = Math.abs(v.f_82480_), az = Math.abs(v.f_82481_);
        if (ax >= ay && ax >= az) return v.f_82479_ > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return v.f_82480_ > 0 ? Direction.UP : Direction.DOWN;
        return v.f_82481_ > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    // ---- entities ----
    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        if (world.entities.contains(entity)) return false;
        world.entities.add(entity);
        return true;
    }
    /** Takes an entity out of the world (discard, kill, logout). */
    public void removeEntity(Entity entity) { world.entities.remove(entity); }
    public List<Entity> entities() { return world.entities; }
    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }
    /** getEntitiesOfClass with a filter */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : List.copyOf(world.entities))
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    /** players */
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : world.entities) if (e instanceof Player p) out.add(p);
        return out;
    }
    /** getPlayerByUUID */
    public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    // ---- time, weather, rules ----
    /** getGameTime */
    public long m_46467_() { return world.gameTime; }
    /** getDayTime */
    public long m_46468_() { return world.dayTime; }
    /** getTimeOfDay: 0 at noon, 0.5 at midnight */
    public float m_46942_(float partial) {
        // Linear in the clock; Minecraft's dimension type bends this curve with a cosine, so
        // values between noon and midnight differ.
        double f = ((Math.floorMod(world.dayTime, 24000L) + partial) / 24000.0 - 0.25) % 1.0;
        return (float) (f < 0 ? f + 1 : f);
    }
    /** isNight: from dusk (13000) to dawn (23000) of each day */
    public boolean m_46462_() { long t = Math.floorMod(world.dayTime, 24000L); return t >= 13000 && t < 23000; }
    /** isDay */
    public boolean m_46461_() { return !m_46462_(); }
    /** isRaining */
    public boolean m_46471_() { return world.raining; }
    /**
     * Weather switches at once here; Minecraft fades rain and thunder levels over ticks and
     * reports thunder only when its thunder level is above a threshold.
     */
    public boolean isThundering() { return world.raining && world.thundering; }
    public void setWeather(boolean raining, boolean thundering) { world.raining = raining; world.thundering = thundering; }
    /** getGameRules */
    public GameRules m_46469_() { return world.rules; }
    /** getDifficulty */
    @Override public Difficulty m_46791_() { return world.difficulty; }
    public void setDifficulty(Difficulty difficulty) { world.difficulty = difficulty; }
    /** dimension */
    public ResourceKey<Level> m_46472_() { return world.dimension; }
    /** registryAccess */
    public RegistryAccess m_9598_() { return world.registries; }
    public void setRegistryAccess(RegistryAccess registries) { world.registries = registries; }

    // ---- what the player sees and hears ----
    public void record(String line) { synchronized (world.log) { world.log.add(line); } }
    /** While muted (a /fill), block changes are not recorded one by one; the caller records a summary line. */
    public void muteBlockLog(boolean mute) { world.muteBlocks = mute; }
    /** Everything recorded since the last call (blocks changed, sounds, particles). */
    public List<String> drainLog() { synchronized (world.log) { List<String> out = List.copyOf(world.log); world.log.clear(); return out; } }

    /** playSound heard by everyone near except the given player */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The excepted player and the distance are ignored and every call is logged, while
        // Minecraft sends the sound only to nearby players other than the one given.
        record(String.format("sound %s (%s) at %d %d %d volume %.2f pitch %.2f", sound.m_11660_(), source, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), volume, pitch));
    }
    /** playLocalSound */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        record(String.format("sound %s (%s) at %.1f %.1f %.1f volume %.2f pitch %.2f", sound.m_11660_(), source, x, y, z, volume, pitch));
    }
    /** addParticle */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // The type's registry name; a block particle adds its block.
        String name = String.valueOf(net.minecraft.core.registries.BuiltInRegistries.f_257034_.m_7981_(particle.m_6012_()));
        if (particle instanceof net.minecraft.core.particles.BlockParticleOption b) name += " " + Blocks.nameOf(b.state().m_60734_());
        // The motion arguments dx, dy and dz are ignored and the particle is only logged.
        record(String.format("particle %s at %.1f %.1f %.1f", name, x, y, z));
    }
}
