// Stand-in for Minecraft's game start (net.minecraft.client.main), written for this project: the host that runs the mod.
package net.minecraft.client.main;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElementType;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.commands.VanillaCommands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.sound.SoundEngineLoadEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;

/**
 * The single-player game with the mod: loads the mods once per process, then per start() an integrated server with one
 * overworld and the player "Dev" connected from the local client. run() takes one console line (a player's input) and
 * returns what the player saw and heard since the previous line.
 */
public final class Game {
    private static final String NAME = "Dev";
    private static final UUID ID = UUID.nameUUIDFromBytes(("OfflinePlayer:" + NAME).getBytes(StandardCharsets.UTF_8));
    private static final double WALK_PER_TICK = 4.317 / 20;
    private static Minecraft mc;
    private static Game current;

    private final MinecraftServer server = new MinecraftServer();
    private ServerPlayer player;
    private CompoundTag savedPlayer;
    private boolean online, closed;
    private final List<String> out = new ArrayList<>();
    private final Map<String, Integer> seen = new LinkedHashMap<>();
    private String lastScreen = "none", lastMusic = "none";

    /** Starts a fresh world with the player logged in; loads the mods on the first call. A running game is stopped first. */
    public static synchronized Game start(Path gameDir) {
        if (current != null) current.close();
        FMLPaths.loadAbsolutePaths(gameDir);
        if (mc == null) {
            mc = new Minecraft(gameDir.toAbsolutePath());
            ModLoader.load(findMods(), List.of(new RegisterKeyMappingsEvent(mc.f_91066_), new RegisterGuiOverlaysEvent(mc.gui, "thebrokenprogramm"),
                    new RegisterClientReloadListenersEvent(mc.reloadListeners()), new EntityRenderersEvent.RegisterLayerDefinitions(mc.m_167973_()),
                    new EntityRenderersEvent.RegisterRenderers(), new SoundEngineLoadEvent()));
            mc.setResourceManager(new ClasspathResourceManager("assets"));
            mc.reloadResources();
        } else {
            for (ModConfig config : ModLoadingContext.get().getConfigs()) if (config.getType() == ModConfig.Type.COMMON) config.load();
        }
        current = new Game();
        return current;
    }

    private Game() {
        ServerLifecycleHooks.handleServerAboutToStart(server);
        RegistryAccess.Writable registries = new RegistryAccess.Writable();
        server.setRegistryAccess(registries);
        loadStructures(registries);
        Commands commands = new Commands();
        VanillaCommands.register(commands.m_82094_(), this::placeStructure);
        ModLoader.registerCommands(commands.m_82094_());
        server.setCommands(commands);
        NetworkRegistry.link = new NetworkRegistry.Link() {
            @Override public boolean clientConnected(ServerPlayer p) { return online && p == player && mc.f_91074_ != null; }
            @Override public ServerPlayer localServerPlayer() { return online ? player : null; }
            @Override public void failed(ServerPlayer p, boolean toClient, Exception error) {
                if (p != null) p.f_8906_.m_9942_(Component.m_237113_("Network error: " + error));
            }
        };
        mc.setRespawnAction(this::respawn);
        login();
        collect();
        drain();
    }

    /** Finds the @Mod classes in the class path entries that carry a META-INF/mods.toml, as Forge's scan does. */
    private static List<String> findMods() {
        List<String> mods = new ArrayList<>();
        try {
            for (Path root : modRoots())
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                        if (!new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1).contains("Lnet/minecraftforge/fml/common/Mod;")) continue;
                        String name = root.relativize(f).toString().replace('\\', '/').replace('/', '.');
                        name = name.substring(0, name.length() - 6);
                        if (Class.forName(name, false, Game.class.getClassLoader()).isAnnotationPresent(net.minecraftforge.fml.common.Mod.class)) mods.add(name);
                    }
                }
        } catch (IOException | ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Scanning for mods failed", e);
        }
        if (mods.isEmpty()) org.slf4j.LoggerFactory.getLogger(Game.class).warn("No @Mod class found next to a META-INF/mods.toml on the class path");
        return mods;
    }

    // ---- data-driven structures (data/<ns>/worldgen/template_pool and structure, structures/*.nbt) ----

    private static final long SEED = 0L;
    private final Map<ResourceLocation, StructureTemplate> templates = new java.util.HashMap<>();

    /** The class path roots that hold a META-INF/mods.toml (directories, or jars opened as file systems). */
    private static List<Path> modRoots() throws IOException, java.net.URISyntaxException {
        List<Path> roots = new ArrayList<>();
        for (URL url : Collections.list(Game.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            if (!url.getProtocol().equals("jar")) { roots.add(Path.of(url.toURI()).getParent().getParent()); continue; }
            java.net.URI jar = java.net.URI.create(url.toString().substring(0, url.toString().indexOf("!/") + 2));
            FileSystem fs;
            try { fs = FileSystems.getFileSystem(jar); } catch (java.nio.file.FileSystemNotFoundException e) { fs = FileSystems.newFileSystem(jar, Map.of()); }
            roots.add(fs.getPath("/"));
        }
        return roots;
    }

    /** The JSON files data/NS/FOLDER/**.json in the mods' roots, by id. */
    private static Map<ResourceLocation, JsonObject> dataFiles(String folder) {
        Map<ResourceLocation, JsonObject> out = new LinkedHashMap<>();
        try {
            for (Path root : modRoots()) {
                Path data = root.resolve("data");
                if (!Files.isDirectory(data)) continue;
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path ns : (Iterable<Path>) namespaces::iterator) {
                        Path dir = ns.resolve(folder);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json"))::iterator) {
                                String path = dir.relativize(f).toString().replace('\\', '/');
                                out.put(new ResourceLocation(ns.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5)),
                                        JsonParser.parseString(Files.readString(f)).getAsJsonObject());
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Reading data/*/" + folder + " failed", e);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private void loadStructures(RegistryAccess.Writable registries) {
        MappedRegistry<StructureTemplatePool> pools = (MappedRegistry<StructureTemplatePool>) registries.own(Registries.f_256948_);
        MappedRegistry<Structure> structures = (MappedRegistry<Structure>) registries.own(Registries.f_256944_);
        StructureTemplatePool.lookup = pools::m_7745_;
        Registry<StructurePoolElementType<?>> elementTypes = (Registry<StructurePoolElementType<?>>) BuiltInRegistries.find(Registries.f_257024_);
        Registry<StructureType<?>> structureTypes = (Registry<StructureType<?>>) BuiltInRegistries.find(Registries.f_256938_);
        dataFiles("worldgen/template_pool").forEach((id, json) -> {
            List<StructurePoolElement> elements = new ArrayList<>();
            List<Integer> weights = new ArrayList<>();
            for (var e : json.getAsJsonArray("elements")) {
                JsonObject element = e.getAsJsonObject().getAsJsonObject("element");
                String type = element.get("element_type").getAsString();
                StructurePoolElementType<?> t = type.equals("minecraft:single_pool_element") ? SinglePoolElement.TYPE : elementTypes == null ? null : elementTypes.m_7745_(VanillaCommands.id(type));
                if (t == null) throw new IllegalStateException("Unknown pool element type " + type + " in pool " + id);
                elements.add(t.codec().decode(element).getOrThrow(false, m -> { }));
                weights.add(e.getAsJsonObject().get("weight").getAsInt());
            }
            pools.add(id, new StructureTemplatePool(elements, weights));
        });
        dataFiles("worldgen/structure").forEach((id, json) -> {
            String type = json.get("type").getAsString();
            Structure structure;
            // Unlike Minecraft's jigsaw, which reads start_height as any height provider and also
            // uses size, start_jigsaw_name and the named heightmap, this stub reads only an
            // absolute start_height (0 when absent) and projects whenever a
            // project_start_to_heightmap key is present, whatever its value.
            if (type.equals("minecraft:jigsaw")) structure = new Jigsaw(Structure.StructureSettings.CODEC.codec().decode(json).getOrThrow(false, m -> { }),
                    StructureTemplatePool.f_210556_.decode(json.get("start_pool")).getOrThrow(false, m -> { }),
                    json.has("start_height") ? json.getAsJsonObject("start_height").get("absolute").getAsInt() : 0, json.has("project_start_to_heightmap"));
            else {
                StructureType<?> t = structureTypes == null ? null : structureTypes.m_7745_(VanillaCommands.id(type));
                if (t == null) throw new IllegalStateException("Unknown structure type " + type + " in " + id);
                structure = t.codec().decode(json).getOrThrow(false, m -> { });
            }
            structures.add(id, structure);
        });
    }

    /** A template read from data/NS/structures/PATH.nbt: the stand-in keeps its size. */
    private StructureTemplate template(ResourceLocation id) {
        return templates.computeIfAbsent(id, k -> {
            String path = "data/" + k.m_135827_() + "/structures/" + k.m_135815_() + ".nbt";
            try (var in = Game.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) return new StructureTemplate();
                byte[] b = new java.util.zip.GZIPInputStream(in).readAllBytes();
                // The root compound's "size": a list (9) named "size" of 3 ints (3).
                byte[] key = {9, 0, 4, 's', 'i', 'z', 'e', 3, 0, 0, 0, 3};
                java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(b);
                for (int i = 0; i + key.length + 12 <= b.length; i++)
                    if (java.util.Arrays.equals(b, i, i + key.length, key, 0, key.length))
                        return new StructureTemplate(new Vec3i(buf.getInt(i + 12), buf.getInt(i + 16), buf.getInt(i + 20)));
                return new StructureTemplate();
            } catch (IOException e) {
                throw new IllegalStateException("Reading " + path + " failed", e);
            }
        });
    }

    /** /place structure: generates the structure at the chunk holding pos and records its start. */
    private String placeStructure(ServerLevel level, ResourceLocation id, BlockPos pos) {
        Structure structure = level.m_9598_().m_175515_(Registries.f_256944_).m_7745_(id);
        if (structure == null) return "Invalid structure " + id;
        return level.placeStructure(structure, pos, SEED, this::template).isPresent() ? null : "Failed to generate structure " + id;
    }

    /** The vanilla jigsaw structure: its start pool's piece at the chunk corner, at start_height (above the surface when projected). */
    static final class Jigsaw extends Structure {
        private final net.minecraft.core.Holder<StructureTemplatePool> pool;
        private final int startHeight;
        private final boolean project;
        Jigsaw(StructureSettings settings, net.minecraft.core.Holder<StructureTemplatePool> pool, int startHeight, boolean project) {
            super(settings); this.pool = pool; this.startHeight = startHeight; this.project = project;
        }
        @Override protected java.util.Optional<GenerationStub> m_214086_(GenerationContext c) {
            // Depth 0 and no expansion hack are passed where Minecraft passes the structure's size
            // and use_expansion_hack; in Minecraft a depth of 0 places the start piece alone.
            return JigsawPlacement.m_227238_(c, pool, java.util.Optional.empty(), 0, new BlockPos(c.f_226628_().f_45578_ << 4, startHeight, c.f_226628_().f_45579_ << 4),
                    false, project ? java.util.Optional.of(Heightmap.Types.WORLD_SURFACE_WG) : java.util.Optional.empty(), 80);
        }
        /**
         * Minecraft's jigsaw reports StructureType.JIGSAW; this one returns a type whose codec is
         * null.
         */
        @Override public StructureType<?> m_213658_() { return () -> null; }
    }

    public ServerPlayer player() { return player; }
    public MinecraftServer server() { return server; }
    public Minecraft client() { return mc; }

    // ---- connection ----

    /** Connects the player: the channel check, the player in the world, the client in the world, then PlayerLoggedInEvent. */
    private void login() {
        if (online) { note("login: already in the world"); return; }
        ServerLevel level = server.m_129783_();
        player = new ServerPlayer(server, level, new GameProfile(ID, NAME));
        // Without saved data the player starts at 0.5 64 0.5, not at the level's spawn point as in
        // Minecraft; respawn below uses the same fixed point.
        if (savedPlayer != null) player.m_20258_(savedPlayer);
        else player.m_7678_(0.5, 64, 0.5, 0F, 0F);
        List<ResourceLocation> refused = new ArrayList<>(NetworkRegistry.refused(NetworkRegistry.versions(), true));
        refused.addAll(NetworkRegistry.refused(NetworkRegistry.versions(), false));
        if (!refused.isEmpty()) { note("disconnect: Connection refused: mod channels " + refused); return; }
        level.m_7967_(player);
        server.m_6846_().add(player);
        online = true;
        ClientLevel clientLevel = new ClientLevel(level.world());
        mc.login(clientLevel, new LocalPlayer(mc, clientLevel, player.m_36316_(), player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        checkDisconnect();
    }

    /** Leaves the world: the client first, then the server drops the player (PlayerLoggedOutEvent) and keeps its data. */
    private void logout(String reason) {
        if (!online) return;
        if (reason != null) note("disconnect: " + reason);
        mc.logout();
        online = false;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        savedPlayer = player.m_20240_(new CompoundTag());
        player.m_9236_().removeEntity(player);
        server.m_6846_().remove(player);
    }

    private void checkDisconnect() {
        if (online && player.f_8906_.disconnectReason() != null) logout(player.f_8906_.disconnectReason().getString());
    }

    /** Respawn after death: a new server player at the bed or world spawn, PlayerEvent.Clone then PlayerRespawnEvent. */
    private void respawn() {
        if (!online) { note("respawn: not in the world"); return; }
        if (player.m_6084_()) { note("respawn: the player is alive"); return; }
        ServerPlayer old = player;
        ServerLevel level = server.m_129783_();
        player = new ServerPlayer(server, level, old.m_36316_());
        player.setGameMode(old.gameMode());
        BlockPos bed = old.m_8961_();
        // Only a bed at the saved position counts; Minecraft also honours respawn anchors and
        // forced spawns.
        if (bed != null && level.m_8055_(bed).m_60734_() instanceof net.minecraft.world.level.block.BedBlock) {
            player.m_9158_(old.m_8963_(), bed, 0F, false, false);
            // The player stands on the bed block itself, where Minecraft searches the blocks
            // around the bed for a free standing spot.
            player.m_7678_(bed.m_123341_() + 0.5, bed.m_123342_() + 0.6, bed.m_123343_() + 0.5, 0F, 0F);
        } else player.m_7678_(0.5, 64, 0.5, 0F, 0F);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        level.removeEntity(old);
        server.m_6846_().remove(old);
        level.m_7967_(player);
        server.m_6846_().add(player);
        mc.login(mc.f_91073_, new LocalPlayer(mc, mc.f_91073_, player.m_36316_(), player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
    }

    /** Stops the server (ServerStoppedEvent clears the mods' state) and leaves the world. */
    public synchronized void close() {
        if (closed) return;
        logout(null);
        server.saveAll();
        ServerLifecycleHooks.handleServerStopped(server);
        NetworkEvent.runQueuedWork(false);
        NetworkEvent.runQueuedWork(true);
        closed = true;
        if (current == this) current = null;
    }

    // ---- time ----

    /** n game ticks: 50 ms on the game clock, the server tick (skipped while a pausing screen is open), the client tick, then a frame. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            net.minecraft.Util.advanceMillis(50L);
            if (!mc.m_91104_()) serverTick();
            clientTick();
            collect();
        }
    }

    private void serverTick() {
        NetworkEvent.runQueuedWork(false);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        server.tick();
        for (ServerPlayer p : List.copyOf(server.m_6846_().m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            p.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        checkDisconnect();
    }

    private void clientTick() {
        NetworkEvent.runQueuedWork(true);
        LocalPlayer local = mc.f_91074_;
        if (local != null) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, local));
        mc.tick();
        if (local != null && mc.f_91074_ == local) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, local));
        frame();
    }

    private void frame() {
        // One frame is drawn per tick at partial tick 1, whereas Minecraft renders frames
        // independently of ticks with a partial tick between 0 and 1.
        GuiGraphics g = mc.render(1F);
        String prefix = mc.f_91080_ != null ? "screen: " : "hud: ";
        for (String text : new java.util.LinkedHashSet<>(g.texts())) if (!text.isBlank()) seeText(prefix + text);
        // Pictures and fills over the whole screen (a blackout, a flash) show too; a fill by its colour, without its fading alpha.
        java.util.Set<String> shown = new java.util.LinkedHashSet<>();
        for (GuiGraphics.Drawn d : g.drawn())
            if (d.kind().equals("image")) shown.add(prefix + "image " + d.text() + " (" + mc.m_91097_().status(new ResourceLocation(d.text())) + ")");
            else if (d.kind().equals("fill") && d.x1() <= 0 && d.y1() <= 0 && d.x2() >= g.m_280182_() && d.y2() >= g.m_280206_() && d.color() >>> 24 > 0)
                shown.add(prefix + String.format(Locale.ROOT, "screen filled #%06X", d.color() & 0xFFFFFF));
        shown.forEach(this::see);
        // Smaller fills (panels, shapes, a figure) by their colours, so an overlay made of shapes shows too.
        java.util.Set<String> colours = new java.util.TreeSet<>();
        for (GuiGraphics.Drawn d : g.drawn())
            if (d.kind().equals("fill") && d.color() >>> 24 > 0 && !(d.x1() <= 0 && d.y1() <= 0 && d.x2() >= g.m_280182_() && d.y2() >= g.m_280206_()))
                colours.add(String.format(Locale.ROOT, "#%06X", d.color() & 0xFFFFFF));
        if (!colours.isEmpty()) see(prefix + "shapes " + String.join(" ", colours));
        // The view as listeners changed it (kept once, at its latest value): fog distances, fog colour, camera roll.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        if (mc.fogChanged()) seeLatest("fog", String.format(Locale.ROOT, "fog: near %d far %d%s", Math.round(mc.fogNear()), Math.round(mc.fogFar()),
                mc.fogShape() == com.mojang.blaze3d.shaders.FogShape.CYLINDER ? "" : " " + mc.fogShape().name().toLowerCase(Locale.ROOT)));
        if (mc.fogColorChanged()) {
            float[] c = mc.fogColor();
            seeLatest("fog colour", String.format(Locale.ROOT, "fog colour: #%02X%02X%02X", rgb(c[0]), rgb(c[1]), rgb(c[2])));
        }
        if (mc.cameraRoll() != 0F) {
            if (Math.abs(mc.cameraRoll()) >= Math.abs(widestRoll)) widestRoll = mc.cameraRoll();
            seeLatest("camera", String.format(Locale.ROOT, "camera: roll %.1f", Math.round(widestRoll * 10F) / 10F + 0F));
        }
    }

    /** The camera roll farthest from level since the last line (a sway shows its widest swing). */
    private float widestRoll;

    private static int rgb(float c) { return Math.round(Math.max(0F, Math.min(1F, c)) * 255F); }

    // ---- what the player saw and heard ----

    private void note(String line) { out.add(line); }
    private void see(String line) { seen.merge(line, 1, Integer::sum); }
    /** HUD and screen text whose numbers change each frame (a percentage, a countdown) is kept once, at its latest value. */
    private final Map<String, String> latest = new java.util.HashMap<>();
    private void seeText(String line) { seeLatest(line.replaceAll("[0-9]+", "#"), line); }
    /** A line kept once per shape, at its latest value, counting every frame it showed. */
    private void seeLatest(String shape, String line) {
        String before = latest.put(shape, line);
        int n = before == null ? 0 : seen.getOrDefault(before, 0);
        if (before != null && !before.equals(line)) seen.remove(before);
        seen.put(line, n + 1);
    }

    private void collect() {
        if (player != null) {
            for (Component c : player.chat) see("chat: " + c.getString());
            for (Component c : player.actionBar) see("actionbar: " + c.getString());
            player.chat.clear(); player.actionBar.clear();
        }
        for (String line : mc.gui.drainMessages())
            see(line.startsWith("[chat] ") ? "chat: " + line.substring(7) : "actionbar: " + line.substring(line.indexOf("] ") + 2));
        for (SoundManager.Played s : mc.m_91106_().drainPlayed())
            see(String.format(Locale.ROOT, "sound: %s at %.1f %.1f %.1f vol %.2f pitch %.2f (%s)", s.id(), s.x(), s.y(), s.z(), s.volume(), s.pitch(), s.known() ? "found" : s.id().m_135827_().equals("minecraft") ? "vanilla" : "missing"));
        for (String line : server.m_129783_().drainLog()) {
            int space = line.indexOf(' ');
            see(line.startsWith("sound ") ? "server sound: " + line.substring(6) : line.substring(0, space) + ": " + line.substring(space + 1));
        }
        for (String r : mc.m_91290_().takeRendered()) see("render: " + r);
        mc.m_91269_().m_110104_().takeDrawn().forEach((type, count) -> seen.merge("vertices: " + type, count, Integer::sum));
        for (ResourceLocation t : mc.m_91097_().takeMissing()) see("texture: " + t + " (missing)");
        PostPass.takeRuns().forEach((program, runs) -> seen.merge("post: " + program, runs, Integer::sum));
        String screen = mc.f_91080_ == null ? "none" : mc.f_91080_.getClass().getSimpleName() + " \"" + mc.f_91080_.getTitle().getString() + "\"";
        if (!screen.equals(lastScreen)) { see("screen: open " + screen); lastScreen = screen; }
        var music = mc.m_91397_().current();
        String m = music == null ? "none" : music.toString();
        if (!m.equals(lastMusic)) { see("music: " + m); lastMusic = m; }
    }

    private String drain() {
        collect();
        StringBuilder b = new StringBuilder();
        for (String line : out) b.append(line).append('\n');
        seen.forEach((line, n) -> b.append(line).append(n > 1 && !line.startsWith("vertices") ? " (x" + n + ")" : line.startsWith("vertices") ? " " + n : "").append('\n'));
        out.clear(); seen.clear(); latest.clear(); widestRoll = 0F;
        return b.toString().stripTrailing();
    }

    // ---- the console ----

    /** Runs one console line and returns what the player saw and heard since the previous line. */
    public synchronized String run(String line) {
        line = line.strip();
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "look" -> { needOnline(); player.m_146922_(Float.parseFloat(words[1])); player.m_146926_(Float.parseFloat(words[2])); player.m_5616_(player.m_146908_()); tick(1); }
                case "walk" -> walk(Double.parseDouble(words[1]));
                case "sneak" -> { needOnline(); player.m_20260_(words[1].equals("on")); tick(1); }
                case "hold", "offhand" -> { needOnline(); hold(words[0].equals("hold") ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, words.length > 1 ? words[1] : "air"); tick(1); }
                case "use" -> { needOnline(); if (words.length >= 4) useOn(pos(words, 1)); else useItem(words.length > 1 ? Integer.parseInt(words[1]) : 1); }
                case "break" -> { needOnline(); breakBlock(pos(words, 1)); tick(1); }
                case "key" -> key(words[1]);
                case "click" -> click(line.substring(5).strip());
                case "slide" -> slide(line.substring(5, line.lastIndexOf(' ')).strip(), Double.parseDouble(words[words.length - 1]));
                case "screen" -> note(mc.f_91080_ == null ? "screen: none" : "screen: " + mc.f_91080_.toString().replace("\n", "\n  "));
                case "logout" -> logout("logged out");
                case "login" -> { login(); tick(1); }
                case "respawn" -> { respawn(); tick(1); }
                case "quit" -> close();
                default -> {
                    if (!line.startsWith("/")) { note("error: unknown input: " + words[0]); break; }
                    needOnline();
                    server.m_129892_().m_230957_(commandSource(player), line);
                    checkDisconnect();
                }
            }
        } catch (IllegalStateException | IllegalArgumentException | IndexOutOfBoundsException e) {
            note("error: " + e.getMessage());
        }
        return drain();
    }

    private void needOnline() { if (!online) throw new IllegalStateException("not in the world (type login)"); }

    public CommandSourceStack commandSource(ServerPlayer p) {
        return new CommandSourceStack(p::m_213846_, p.m_20182_(), p.m_284548_(), p.m_8088_(), p.m_6302_(), p.m_5446_(), server, p);
    }

    private BlockPos pos(String[] words, int i) {
        return BlockPos.m_274561_(coord(words[i], player.m_20185_()), coord(words[i + 1], player.m_20186_()), coord(words[i + 2], player.m_20189_()));
    }

    /** A coordinate as commands read it: a number, or ~ / ~N relative to the player. */
    public static double coord(String s, double here) {
        return s.startsWith("~") ? here + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0) : Double.parseDouble(s);
    }

    /** Walks forward (negative: backward) at walking speed, one server tick per step, blocked by solid blocks. */
    private void walk(double blocks) {
        needOnline();
        int steps = (int) Math.ceil(Math.abs(blocks) / WALK_PER_TICK);
        double left = Math.abs(blocks);
        for (int i = 0; i < steps && online && player.m_6084_(); i++) {
            double step = Math.min(WALK_PER_TICK, left) * Math.signum(blocks);
            left -= Math.abs(step);
            double yaw = Math.toRadians(player.m_146908_());
            Vec3 before = player.m_20182_();
            // Each step is a direct move along the look direction at full speed, without the
            // acceleration and friction of Minecraft's walking, and the server player is moved
            // here rather than by movement packets from the client.
            player.m_6478_(MoverType.SELF, new Vec3(-Math.sin(yaw) * step, 0, Math.cos(yaw) * step));
            if (player.m_20182_().m_82554_(before) < 1e-4) { note("walk: blocked at " + player.m_20183_()); break; }
            tick(1);
        }
    }

    /** The player's tiny inventory: stacks put away by hold/offhand, per item, taken back (oldest first) by the next hold of that item. */
    private final Map<Item, java.util.ArrayDeque<ItemStack>> putAway = new java.util.HashMap<>();

    private void hold(InteractionHand hand, String id) {
        ItemStack stack = ItemStack.f_41583_, old = player.m_21120_(hand);
        if (!id.equals("air") && !id.equals("none")) {
            ResourceLocation name = id.contains(":") ? new ResourceLocation(id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1)) : new ResourceLocation("minecraft", id);
            if (!BuiltInRegistries.f_257033_.m_7804_(name)) throw new IllegalArgumentException("unknown item " + id);
            Item item = BuiltInRegistries.f_257033_.m_7745_(name);
            if (!old.m_41619_() && old.m_41720_() == item) return;
            var kept = putAway.get(item);
            stack = kept == null || kept.isEmpty() ? new ItemStack(item) : kept.poll();
        }
        if (!old.m_41619_()) putAway.computeIfAbsent(old.m_41720_(), k -> new java.util.ArrayDeque<>()).add(old);
        player.m_21008_(hand, stack);
    }

    /** Right-click in the air: the item's use on the client, then on the server; a held use ticks until released. */
    private void useItem(int ticks) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_41619_()) continue;
            // An item on cooldown ends the use here; in Minecraft a cooldown only passes, and the
            // other hand is tried next.
            if (player.m_36335_().m_41519_(stack.m_41720_())) { tick(1); return; }
            if (mc.f_91074_ != null) stack.m_41682_(mc.f_91073_, mc.f_91074_, hand);
            var result = stack.m_41682_(player.m_9236_(), player, hand);
            if (result.m_19095_() != stack) player.m_21008_(hand, result.m_19095_());
            if (result.m_19089_().m_19077_()) {
                if (player.m_6117_()) { tick(Math.max(1, ticks)); player.m_5810_(); if (mc.f_91074_ != null && mc.f_91074_.m_6117_()) mc.f_91074_.m_5810_(); }
                else tick(Math.max(1, ticks));
                return;
            }
        }
        tick(Math.max(1, ticks));
    }

    /** Right-click on a block: Forge's RightClickBlock on the client then the server, the block's use, then the item's. */
    private void useOn(BlockPos pos) {
        // The hit is always on the top face at the block's centre; Minecraft uses the face and
        // point the player looks at.
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        if (mc.f_91074_ != null) MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(mc.f_91074_, InteractionHand.MAIN_HAND, pos, hit));
        for (InteractionHand hand : InteractionHand.values()) {
            PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit);
            if (MinecraftForge.EVENT_BUS.post(event)) { if (event.getCancellationResult().m_19077_() || event.getCancellationResult() == net.minecraft.world.InteractionResult.FAIL) break; continue; }
            BlockState state = player.m_9236_().m_8055_(pos);
            ItemStack stack = player.m_21120_(hand);
            boolean bypass = player.m_6144_() && !(player.m_21205_().m_41619_() && player.m_21206_().m_41619_());
            if (!bypass && state.m_60734_().m_6227_(state, player.m_9236_(), pos, player, hand, hit).m_19077_()) break;
            if (!stack.m_41619_() && stack.m_41661_(new UseOnContext(player.m_9236_(), player, hand, pos, Direction.UP)).m_19077_()) break;
            if (!stack.m_41619_() && stack.m_41682_(player.m_9236_(), player, hand).m_19089_().m_19077_()) break;
        }
        tick(1);
    }

    /** Breaking a block: Forge's BreakEvent (a cancel keeps the block), then the block goes. */
    private void breakBlock(BlockPos pos) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) { note("break: nothing at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_()); return; }
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) { note("break: refused"); return; }
        // The block is set to air directly, without the drops, sound or particles of Minecraft's
        // block breaking, so the door's other half is cleared separately below.
        level.m_46597_(pos, Blocks.air().m_49966_());
        // A door goes with both halves.
        if (state.hasProperty(DoorBlock.f_52730_)) {
            BlockPos other = state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
            if (level.m_8055_(other).m_60713_(state.m_60734_())) level.m_46597_(other, Blocks.air().m_49966_());
        }
    }

    private static final Map<String, Integer> KEYS = Map.of("F8", 297, "G", 71, "F6", 295, "ESC", Screen.KEY_ESCAPE, "ESCAPE", Screen.KEY_ESCAPE, "E", 69, "F1", 290);

    private void key(String name) {
        Integer code = KEYS.get(name.toUpperCase(Locale.ROOT));
        if (code == null) throw new IllegalArgumentException("unknown key " + name);
        mc.keyPress(code);
        tick(1);
        mc.keyRelease(code);
    }

    private AbstractWidget widget(String text) {
        Screen screen = mc.f_91080_;
        if (screen == null) throw new IllegalStateException("no screen open");
        AbstractWidget w = screen.find(text);
        if (w == null || !w.visible) throw new IllegalArgumentException("no widget \"" + text + "\" on " + screen.getClass().getSimpleName());
        return w;
    }

    private void click(String text) {
        AbstractWidget w = widget(text);
        mc.click(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0);
        tick(1);
    }

    private void slide(String text, double value) {
        if (!(widget(text) instanceof AbstractSliderButton s)) throw new IllegalArgumentException("\"" + text + "\" is no slider");
        mc.click(s.getX() + 4 + Math.max(0, Math.min(1, value)) * (s.getWidth() - 8), s.getY() + s.getHeight() / 2.0);
        tick(1);
    }
}
