// Stand-in for Minecraft's net.minecraft.client.Minecraft, written for this project.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

import com.mojang.blaze3d.pipeline.MainTarget;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The client: the local player and the level it sees, the open screen, the HUD, sound and key input. The host
 * drives it: login/logout, tick() once per client tick, render() for a frame, keyPress/click for input.
 */
public class Minecraft {
    private static Minecraft instance;
    /** ON_OSX */
    public static final boolean f_91002_ = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("mac");
    public static final int WINDOW_WIDTH = 1280, WINDOW_HEIGHT = 720, GUI_SCALE = 3;
    public static final int GUI_WIDTH = (WINDOW_WIDTH + GUI_SCALE - 1) / GUI_SCALE, GUI_HEIGHT = WINDOW_HEIGHT / GUI_SCALE;

    /** level: the level the player is in, null outside a world */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    /** screen: the open screen, or null */
    public Screen f_91080_;
    /** font */
    public final Font f_91062_ = new Font();
    /** options */
    public final Options f_91066_;
    public final ForgeGui gui;
    public final Path gameDirectory;
    private final Camera camera = new Camera();
    private final Thread gameThread = Thread.currentThread();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager(soundManager);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(entityModels);
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final MainTarget mainRenderTarget = new MainTarget(WINDOW_WIDTH, WINDOW_HEIGHT);
    private final List<ResourceManagerReloadListener> reloadListeners = new ArrayList<>();
    private ResourceManager resourceManager;
    private TextureManager textureManager;
    private ClientPacketListener connection;
    private Runnable respawnAction = () -> {};
    private int ticks;
    private GuiGraphics lastFrame;
    private double mouseX = -1, mouseY = -1;
    private float cameraRoll, fogNear, fogFar;
    private boolean fogColorChanged, fogChanged;
    private FogShape fogShape = FogShape.SPHERE;
    private final float[] fogColor = new float[3];

    public Minecraft(Path gameDirectory) {
        instance = this;
        this.gameDirectory = gameDirectory;
        f_91066_ = new Options(gameDirectory);
        gui = new ForgeGui(this);
        // Text shows in the client's language (en_us).
        MutableComponent.language = key -> Language.getInstance().lookup(key);
    }

    /** getInstance */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) new Minecraft(Path.of(""));
        return instance;
    }

    /** setScreen: closes the old screen and opens and sizes the new one; a dead player gets the death screen */
    public void m_91152_(Screen screen) {
        if (screen == null && f_91074_ != null && f_91073_ != null && !f_91074_.m_6084_()) screen = new DeathScreen(null, false);
        Screen old = f_91080_;
        if (old != null && old != screen) old.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /** isPaused: a pausing screen is open (single player) */
    public boolean m_91104_() { return f_91080_ != null && f_91080_.m_7043_(); }
    /** getSoundManager */
    public SoundManager m_91106_() { return soundManager; }
    /** getMusicManager */
    public MusicManager m_91397_() { return musicManager; }
    /** getConnection: null outside a world */
    public ClientPacketListener m_91403_() { return connection; }
    /** isSameThread: called on the client thread */
    public boolean m_18695_() { return Thread.currentThread() == gameThread; }
    /** getMainRenderTarget */
    public RenderTarget m_91385_() { return mainRenderTarget; }
    /** getTextureManager */
    public TextureManager m_91097_() { return textureManager; }
    /** getResourceManager */
    public ResourceManager m_91098_() { return resourceManager; }
    /** renderBuffers */
    public RenderBuffers m_91269_() { return renderBuffers; }
    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }
    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }
    /** getEntityModels */
    public EntityModelSet m_167973_() { return entityModels; }

    public Camera camera() { return camera; }
    public List<ResourceManagerReloadListener> reloadListeners() { return reloadListeners; }
    public GuiGraphics lastFrame() { return lastFrame; }
    public int ticks() { return ticks; }
    public float cameraRoll() { return cameraRoll; }
    public float fogNear() { return fogNear; }
    public float fogFar() { return fogFar; }
    public FogShape fogShape() { return fogShape; }
    public float[] fogColor() { return fogColor.clone(); }
    /** Whether a listener changed the last frame's fog colour, or the fog distances or shape. */
    public boolean fogColorChanged() { return fogColorChanged; }
    public boolean fogChanged() { return fogChanged; }
    public void setRespawnAction(Runnable action) { respawnAction = action; }

    /** The resources (assets and data on the class path) the client reads. */
    public void setResourceManager(ResourceManager resources) {
        resourceManager = resources;
        textureManager = new TextureManager(resources);
    }

    /** A resource reload: translations and sounds.json again, the entity renderers, then the registered listeners. */
    public void reloadResources() {
        Language.reload();
        soundManager.reload();
        entityRenderDispatcher.m_6213_(resourceManager);
        for (ResourceManagerReloadListener listener : reloadListeners) listener.m_6213_(resourceManager);
    }

    /** Enters a world: the player, the level it sees and the connection to the server. */
    public void login(ClientLevel level, LocalPlayer player) {
        f_91073_ = level; f_91074_ = player;
        connection = new ClientPacketListener(this);
        m_91152_(null);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    /** Leaves the world: listeners hear LoggingOut first, then sounds stop and the world is gone. */
    public void logout() {
        if (connection == null) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        soundManager.stopAll();
        musicManager.m_120186_();
        f_91073_ = null; f_91074_ = null; connection = null;
        m_91152_(null);
    }

    /** The death screen's respawn button. */
    public void respawn() { respawnAction.run(); }

    /** One client tick: the open screen, the player mirrored from the server, the HUD and sounds; the Forge tick events around it. */
    public void tick() {
        ticks++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        if (f_91074_ != null) {
            f_91074_.sync();
            // The server's word on life and death opens or closes the death screen.
            if (!f_91074_.m_6084_() && !(f_91080_ instanceof DeathScreen)) m_91152_(new DeathScreen(null, false));
            else if (f_91074_.m_6084_() && f_91080_ instanceof DeathScreen) m_91152_(null);
        }
        if (!m_91104_()) { gui.tick(); if (f_91074_ != null) musicManager.tick(); soundManager.tick(); }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press: the open screen takes it, otherwise the key mappings bound to it are pressed. */
    public void keyPress(int key) {
        if (f_91080_ != null) f_91080_.m_7933_(key, 0, 0);
        else if (key == Screen.KEY_ESCAPE && f_91073_ != null) m_91152_(new net.minecraft.client.gui.screens.PauseScreen());
        else f_91066_.key(key, true);
    }

    public void keyRelease(int key) { f_91066_.key(key, false); }

    /** A left click at GUI coordinates on the open screen; listeners may cancel it first. */
    public boolean click(double x, double y) {
        mouseX = x; mouseY = y;
        if (f_91080_ == null) return false;
        ScreenEvent.MouseButtonPressed.Pre event = new ScreenEvent.MouseButtonPressed.Pre(f_91080_);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        return f_91080_.m_6375_(x, y, 0);
    }

    /** One frame: the world (camera, fog, entities, stages), the HUD, then the open screen. Returns what was drawn. */
    public GuiGraphics render(float partialTick) {
        GuiGraphics g = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT, renderBuffers.m_110104_());
        int mx = (int) mouseX, my = (int) mouseY;
        if (f_91073_ != null && f_91074_ != null) {
            renderLevel(partialTick);
            if (!f_91066_.f_92062_ || f_91080_ != null) gui.render(g, partialTick);
        }
        if (f_91080_ != null) {
            f_91080_.m_88315_(g, mx, my, partialTick);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, g));
        }
        lastFrame = g;
        return g;
    }

    private void renderLevel(float partialTick) {
        camera.setup(f_91074_);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(partialTick, 0F);
        MinecraftForge.EVENT_BUS.post(angles);
        cameraRoll = angles.getRoll();
        // The fog takes the sky's colour, darker at night.
        float light = f_91073_.m_104805_(partialTick);
        ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(partialTick, 0.75F * light, 0.84F * light, light);
        MinecraftForge.EVENT_BUS.post(color);
        fogColorChanged = color.getRed() != 0.75F * light || color.getGreen() != 0.84F * light || color.getBlue() != light;
        fogColor[0] = color.getRed(); fogColor[1] = color.getGreen(); fogColor[2] = color.getBlue();
        float far = f_91066_.m_231984_().m_231551_() * 16F, near = far - Math.max(4F, Math.min(64F, far / 10F));
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(partialTick, near, far, FogShape.CYLINDER);
        boolean custom = MinecraftForge.EVENT_BUS.post(fog);
        fogNear = custom ? fog.getNearPlaneDistance() : near;
        fogFar = custom ? fog.getFarPlaneDistance() : far;
        fogShape = custom ? fog.getFogShape() : FogShape.CYLINDER;
        fogChanged = fogNear != near || fogFar != far || fogShape != FogShape.CYLINDER;

        PoseStack pose = new PoseStack();
        pose.m_252781_(new Quaternionf().rotationZ((float) Math.toRadians(cameraRoll)));
        pose.m_252781_(new Quaternionf().rotationX((float) Math.toRadians(camera.getXRot())));
        pose.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(camera.getYRot() + 180F)));
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70), WINDOW_WIDTH / (float) WINDOW_HEIGHT, 0.05F, far * 4F);
        renderEntities(pose, partialTick);
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, pose, projection, partialTick, camera));
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, pose, projection, partialTick, camera));
    }

    /** Entities within the render distance, except the player's own, through their renderers. */
    @SuppressWarnings("unchecked")
    private void renderEntities(PoseStack pose, float partialTick) {
        Vec3 eye = camera.m_90583_();
        double range = Math.min(f_91066_.m_231984_().m_231551_() * 16, 64);
        AABB box = new AABB(eye.f_82479_ - range, eye.f_82480_ - range, eye.f_82481_ - range, eye.f_82479_ + range, eye.f_82480_ + range, eye.f_82481_ + range);
        for (Entity e : f_91073_.m_45976_(Entity.class, box)) {
            if (e == f_91074_ || e.m_20148_().equals(f_91074_.m_20148_())) continue;
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) entityRenderDispatcher.m_114382_(e);
            pose.m_85836_();
            pose.m_85837_(e.m_20185_() - eye.f_82479_, e.m_20186_() - eye.f_82480_, e.m_20189_() - eye.f_82481_);
            renderer.m_7392_(e, e.m_146908_(), partialTick, pose, renderBuffers.m_110104_(), entityRenderDispatcher.m_114394_(e, partialTick));
            pose.m_85849_();
        }
    }
}
