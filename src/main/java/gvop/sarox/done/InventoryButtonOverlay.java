/*
 * Adds a 16 by 16 icon to the player inventory screen, and to the Curios screen when that mod is
 * loaded, which opens RpgMenuScreen when clicked. The render handler draws the icon after the
 * screen has finished drawing, and the click handler runs before the screen sees the click. Both
 * find the screen's panel through reflective getGuiLeft and getGuiTop calls and place the icon at
 * the same offset from it, so the two pairs of offsets must stay in step.
 */
package gvop.sarox.done;

import com.mojang.blaze3d.systems.RenderSystem;

import gvop.sarox.changeable.RpgMenuScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sarox", value = Dist.CLIENT)
public class InventoryButtonOverlay {
    private static final ResourceLocation RPG_ICON = new ResourceLocation("sarox", "textures/gui/rpg_icon.png");
    private static final int ICON_WIDTH = 16;
    private static final int ICON_HEIGHT = 16;
    /**
     * Read once when the class loads, so the Curios class lookup is skipped entirely when that mod
     * is absent.
     */
    private static final boolean CURIOS_LOADED = ModList.get().isLoaded("curios");
    private static final String CURIOS_SCREEN_CLASS = "top.theillusivec4.curios.client.gui.CuriosScreenV2";

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        Screen screen = event.getScreen();
        if (!isTargetInventoryScreen(screen)) return;

        GuiGraphics graphics = event.getGuiGraphics();

        // Get the left and top position of the inventory screen
        int leftPos = getGuiLeft(screen);
        int topPos = getGuiTop(screen);

        // Both are 0 when the position could not be read
        if (leftPos == 0 && topPos == 0) return;

        // Calculate position for the button
        int iconX = leftPos + 60; // X position relative to inventory
        int iconY = topPos + 7;  // Y position (near top of inventory)

        // Draw the icon
        RenderSystem.setShaderTexture(0, RPG_ICON);
        graphics.m_280163_(RPG_ICON, iconX, iconY, 0.0F, 0.0F, ICON_WIDTH, ICON_HEIGHT, ICON_WIDTH, ICON_HEIGHT);
    }

    @SubscribeEvent
    public static void onScreenClick(ScreenEvent.MouseButtonPressed.Pre event) {
        Screen screen = event.getScreen();
        if (!isTargetInventoryScreen(screen)) return;

        // Coordinates are truncated to whole pixels. The hit test below includes both ends, so
        // with leftPos 100 and topPos 50, any click from x 160 to 176 and y 57 to 73 opens the
        // menu.
        int mouseX = (int)event.getMouseX();
        int mouseY = (int)event.getMouseY();

        // Get the left and top position of the inventory screen
        int leftPos = getGuiLeft(screen);
        int topPos = getGuiTop(screen);

        // Calculate button position (must match render position)
        int iconX = leftPos + 60;
        int iconY = topPos + 7;

        // Check if mouse click is on the button
        if (mouseX >= iconX && mouseX <= iconX + ICON_WIDTH &&
                mouseY >= iconY && mouseY <= iconY + ICON_HEIGHT) {
            // Cancelling the event keeps the inventory screen from also handling the click that
            // opened the menu.
            Minecraft.m_91087_().m_91152_(new RpgMenuScreen());
            event.setCanceled(true);
        }
    }

    private static boolean isTargetInventoryScreen(Screen screen) {
        if (screen instanceof InventoryScreen) return true;
        if (CURIOS_LOADED && isCuriosScreen(screen)) return true;
        return false;
    }

    private static boolean isCuriosScreen(Screen screen) {
        try {
            // Looks the class up by name, so this code needs no compile-time link to Curios; a
            // missing class counts as not a Curios screen. The lookup is repeated on every call.
            return Class.forName(CURIOS_SCREEN_CLASS).isInstance(screen);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static int getGuiLeft(Screen screen) {
        try {
            // getMethod finds only public methods; if none is found, the call fails, or the result
            // is not an Integer, the catch returns 0.
            java.lang.reflect.Method method = screen.getClass().getMethod("getGuiLeft");
            return (int)method.invoke(screen);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same reflective lookup and 0 fallback as getGuiLeft, for the vertical position.
     */
    private static int getGuiTop(Screen screen) {
        try {
            java.lang.reflect.Method method = screen.getClass().getMethod("getGuiTop");
            return (int)method.invoke(screen);
        } catch (Exception e) {
            return 0;
        }
    }
}
