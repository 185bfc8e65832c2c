// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The client of an integrated server. Keys go to the open screen, else to the key mappings;
 * clicks post MouseButtonPressed.Pre and then reach the screen; render returns what was drawn.
 */
public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    public Screen screen;
    private final Window window = new Window(854, 480, 2.0);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final MinecraftServer server;

    public Minecraft(MinecraftServer server) {
        this.server = server;
        server.client = this;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public Window m_91268_() {
        return window;
    }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks; false when there were none. */
    public boolean runTasks() {
        if (tasks.isEmpty()) {
            return false;
        }
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        return true;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent());
        server.runTasks();
    }

    public void pressKey(int key) {
        if (screen != null) {
            screen.m_7933_(key, 0, 0);
        } else {
            KeyMapping.click(key);
        }
        tick();
    }

    public void click(double x, double y) {
        Screen pressed = screen;
        if (pressed != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(pressed, x, y, 0))) {
            pressed.m_6375_(x, y, 0);
        }
        if (screen != null) {
            screen.m_6348_(x, y, 0);
        }
        server.runTasks();
    }

    /** Clicks the middle of the open screen's widget with this label. */
    public void clickWidget(String label) {
        AbstractWidget widget = screen.children().stream().filter(w -> w.m_6035_().getString().equals(label)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No " + label + " on " + screen.getClass().getSimpleName()));
        click(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + widget.m_93694_() / 2.0);
    }

    public GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        if (screen != null) {
            screen.m_88315_(graphics, mouseX, mouseY, 0);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, mouseX, mouseY, 0));
        }
        return graphics;
    }
}
