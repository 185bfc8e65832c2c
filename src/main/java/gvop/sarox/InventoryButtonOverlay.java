/*
 * Adds a clickable 16x16 icon to the player inventory screen. After the screen draws, the icon is
 * drawn at a fixed offset from the inventory's top-left corner. A mouse press inside that square
 * opens RpgMenuScreen and cancels the press. Both handlers work out the position on their own, so
 * the 60, 7 offset must change in both together.
 */
package gvop.sarox;

import gvop.sarox.changeable.RpgMenuScreen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class InventoryButtonOverlay {

    private static final ResourceLocation RPG_ICON = new ResourceLocation("sarox", "textures/gui/rpg_icon.png");
    private static final int ICON_WIDTH = 16;
    private static final int ICON_HEIGHT = 16;

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof InventoryScreen inventoryScreen)) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();

        int guiLeft = inventoryScreen.getGuiLeft();
        int guiTop = inventoryScreen.getGuiTop();

        int iconX = guiLeft + 60;
        int iconY = guiTop + 7;

        RenderSystem.setShaderTexture(0, RPG_ICON);

        graphics.m_280163_(RPG_ICON, iconX, iconY, 0, 0, ICON_WIDTH, ICON_HEIGHT, ICON_WIDTH, ICON_HEIGHT);
    }

    @SubscribeEvent
    public static void onScreenClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!(event.getScreen() instanceof InventoryScreen inventoryScreen)) {
            return;
        }

        int mouseX = (int) event.getMouseX();
        int mouseY = (int) event.getMouseY();

        int guiLeft = inventoryScreen.getGuiLeft();
        int guiTop = inventoryScreen.getGuiTop();

        int iconX = guiLeft + 60;
        int iconY = guiTop + 7;

        // Both edges are inclusive, so the hit area spans 17 pixels on each axis: with guiLeft 100
        // the icon is drawn from x 160, and clicks from 160 to 176 match. The mouse coordinates
        // were truncated to int above.
        if (mouseX >= iconX && mouseX <= iconX + ICON_WIDTH &&
                mouseY >= iconY && mouseY <= iconY + ICON_HEIGHT) {

            Minecraft.m_91087_().m_91152_(new RpgMenuScreen());

            // Cancelling keeps the inventory screen from also handling the press that switched
            // screens.
            event.setCanceled(true);
        }
    }
}
