// Stand-in of Minecraft 1.20.1's client: the local player, its level and connection, window, font, mouse, chat and open
// screen. Its public calls are the console's client verbs (screens, clicks, keys, wheel, frames saved as PNG); each runs
// on the server thread, between ticks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;
import javax.imageio.ImageIO;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private static final Map<String, Integer> KEYS = Map.of("escape", GLFW.GLFW_KEY_ESCAPE, "up", GLFW.GLFW_KEY_UP,
            "down", GLFW.GLFW_KEY_DOWN, "pageup", GLFW.GLFW_KEY_PAGE_UP, "pagedown", GLFW.GLFW_KEY_PAGE_DOWN);
    private final Window window = new Window();
    private final MobEffectTextureManager mobEffectTextures = new MobEffectTextureManager();
    @Nullable
    private ClientPacketListener connection;
    public final Font f_91062_ = new Font();
    public final Gui f_91065_ = new Gui();
    public final MouseHandler f_91067_ = new MouseHandler();
    @Nullable
    public Player f_91074_;
    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public Screen f_91080_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return window;
    }

    @Nullable
    public ClientPacketListener m_91403_() {
        return connection;
    }

    public MobEffectTextureManager m_91306_() {
        return mobEffectTextures;
    }

    /** Opens a screen (ScreenEvent.Opening, layout, ScreenEvent.Init.Post), or closes the open one with null. */
    public void m_91152_(@Nullable Screen screen) {
        if (screen != null && MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(f_91080_, screen))) {
            return;
        }
        // Null always just closes here. In the game, null with no level loaded opens the title
        // screen instead, and the previous screen's removed() hook runs first; this stub does
        // neither.
        f_91080_ = screen;
        if (screen != null) {
            screen.init(window.m_85445_(), window.m_85446_());
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        }
    }

    /** The local client logs in as this player. */
    public void connect(ServerPlayer player) {
        f_91074_ = player;
        f_91073_ = new ClientLevel(player.f_8924_);
        connection = new ClientPacketListener(player.f_8924_);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(player));
    }

    public void disconnect() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        f_91074_ = null;
        f_91073_ = null;
        connection = null;
        f_91080_ = null;
    }

    public void openInventory() {
        onGameThread(() -> {
            if (f_91074_ == null) {
                throw new IllegalStateException("No local player: join first");
            }
            m_91152_(new InventoryScreen(f_91074_));
            printScreen();
        });
    }

    public void openTitleScreen() {
        onGameThread(() -> {
            m_91152_(new TitleScreen());
            printScreen();
        });
    }

    public void closeScreen() {
        onGameThread(() -> {
            m_91152_(null);
            printScreen();
        });
    }

    /** A left click at GUI coordinates, on what the last frame showed. */
    public void click(double x, double y) {
        onGameThread(() -> {
            renderFrame();
            f_91067_.setPosition(x * window.m_85449_(), y * window.m_85449_());
            if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS))) {
                return;
            }
            Screen screen = f_91080_;
            if (screen == null || MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, GLFW.GLFW_MOUSE_BUTTON_LEFT))) {
                return;
            }
            // Calls the click handler of the first widget whose hit test passes. In the game the
            // screen's mouseClicked decides what happens, and ScreenEvent.MouseButtonPressed.Post
            // follows it.
            for (AbstractWidget widget : screen.widgets()) {
                if (widget.m_5953_(x, y)) {
                    widget.m_5716_(x, y);
                    return;
                }
            }
        });
    }

    /** Presses a key: escape, up, down, pageup or pagedown. Escape also closes an open screen. */
    public void key(String name) {
        Integer key = KEYS.get(name);
        if (key == null) {
            throw new IllegalArgumentException("Unknown key " + name + " (escape, up, down, pageup, pagedown)");
        }
        onGameThread(() -> {
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, GLFW.GLFW_PRESS));
            // In the game, escape goes to the open screen, which may refuse to close. Here any
            // open screen closes.
            if (key == GLFW.GLFW_KEY_ESCAPE && f_91080_ != null) {
                m_91152_(null);
            }
        });
    }

    /** Turns the mouse wheel; with a screen open the screen takes it, as in the game. */
    public void scroll(double delta) {
        onGameThread(() -> {
            // With a screen open, the wheel is dropped here; the game would pass it to that
            // screen's mouseScrolled.
            if (f_91080_ == null) {
                MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta));
            }
        });
    }

    /** Draws a frame: the HUD (crosshair unless cancelled, then RenderGuiEvent.Post), then the open screen and ScreenEvent.Render.Post. */
    public BufferedImage renderFrame() {
        return onGameThread(() -> {
            BufferedImage image = new BufferedImage(window.m_85443_(), window.m_85444_(), BufferedImage.TYPE_INT_ARGB);
            GuiGraphics graphics = new GuiGraphics(image, window.m_85449_());
            int width = window.m_85445_();
            int height = window.m_85446_();
            // Paints flat sky and ground colours where the game renders the world.
            graphics.m_280509_(0, 0, width, height, 0xFF7FA1C9);
            graphics.m_280509_(0, height * 2 / 3, width, height, 0xFF5D8A3C);
            if (f_91074_ != null) {
                if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(graphics, VanillaGuiOverlay.CROSSHAIR.type()))) {
                    graphics.m_280509_(width / 2 - 4, height / 2, width / 2 + 5, height / 2 + 1, 0xFFFFFFFF);
                    graphics.m_280509_(width / 2, height / 2 - 4, width / 2 + 1, height / 2 + 5, 0xFFFFFFFF);
                }
                MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
            }
            if (f_91080_ != null) {
                int mouseX = (int) (f_91067_.m_91589_() / window.m_85449_());
                int mouseY = (int) (f_91067_.m_91594_() / window.m_85449_());
                f_91080_.render(graphics, mouseX, mouseY, 0.0F);
                MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, graphics));
            }
            graphics.dispose();
            return image;
        });
    }

    public void screenshot(Path file) {
        BufferedImage image = renderFrame();
        try {
            if (file.toAbsolutePath().getParent() != null) {
                Files.createDirectories(file.toAbsolutePath().getParent());
            }
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        print("Saved screenshot as " + file.toAbsolutePath());
    }

    private void printScreen() {
        if (f_91080_ == null) {
            print("[screen] none");
            return;
        }
        print("[screen] " + f_91080_.getClass().getSimpleName());
        for (AbstractWidget widget : f_91080_.widgets()) {
            print("  [" + widget.m_6035_().getString() + "] x=" + widget.m_252754_() + " y=" + widget.m_252907_()
                    + " width=" + widget.f_93618_ + " height=" + widget.f_93619_);
        }
    }

    private static void print(String line) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            server.print(line);
        } else {
            System.out.println(line);
        }
    }

    private static void onGameThread(Runnable task) {
        onGameThread(() -> {
            task.run();
            return null;
        });
    }

    private static <T> T onGameThread(Supplier<T> task) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server != null ? server.call(task) : task.get();
    }
}
