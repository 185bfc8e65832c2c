/*
 * Shows a centred panel with one button per Curios slot type, in columns of up to seven, and lets
 * the player spend points on a slot. m_7856_ reads every slot type from CuriosApi, sizes and
 * places the panel, and builds the buttons. m_88315_ draws the panel, the title and the current
 * points, then the buttons, then a tooltip for the hovered one. Clicking a button calls
 * purchaseSlot, which sends a PurchaseSlotPacket through NetworkHandler.CHANNEL when the cached
 * stats allow it. Escape returns to the screen that opened this one.
 */
package gvop.sarox.done;

import gvop.sarox.changeable.PlayerStats;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.ISlotType;

public class CuriosSlotSelectionScreen extends Screen {
    private static final int BUTTON_WIDTH = 150;
    private static final int BUTTON_HEIGHT = 22;
    private static final int SLOT_COST = 2; // Cost in points
    private static final int MAX_BUTTONS_PER_COLUMN = 7;
    private static final int COLUMN_SPACING = 10;
    private static final int HEADER_HEIGHT = 50;
    private static final int BUTTON_SPACING = 5;

    private final Screen parent;
    /**
     * Fetched once in the constructor and then read by purchaseSlot, the tooltip and every
     * SlotButton.
     */
    private PlayerStats stats;
    private int panelX, panelY;
    private int panelWidth, panelHeight;
    /**
     * Mirrors the buttons added in m_7856_, so m_88315_ can find the hovered one for its tooltip.
     */
    private List<SlotButton> slotButtons = new ArrayList<>();

    public CuriosSlotSelectionScreen(Screen parent) {
        super(Component.m_237115_("sarox.curios.title"));
        this.parent = parent;
        this.stats = PlayerStats.getStats(Minecraft.m_91087_().f_91074_);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Cleared so that a repeated call rebuilds the list instead of appending a second set of
        // buttons.
        slotButtons.clear();

        Map<String, ISlotType> allSlots = CuriosApi.getSlots(true);
        // Calculate panel dimensions
        int totalSlots = allSlots.size();
        // Example: 10 slot types give ceil(10 / 7) = 2 columns, a panel width of 180 * 2 + 10 =
        // 370 and, with 7 visible rows, a height of 50 + 7 * 27 + 20 = 259.
        int columns = (int) Math.ceil(totalSlots / (double) MAX_BUTTONS_PER_COLUMN);
        panelWidth = (BUTTON_WIDTH + 30) * columns + COLUMN_SPACING * (columns - 1);
        int visibleRows = Math.min(totalSlots, MAX_BUTTONS_PER_COLUMN);
        panelHeight = HEADER_HEIGHT + visibleRows * (BUTTON_HEIGHT + BUTTON_SPACING) + 20;

        // Position panel in center of screen
        panelX = (this.f_96543_ - panelWidth) / 2;
        panelY = (this.f_96544_ - panelHeight) / 2;

        // Create slot buttons in a grid layout
        int currentColumn = 0;
        int currentRow = 0;

        // Buttons follow the iteration order of the returned map and fill each column from top to
        // bottom before moving right.
        for (Map.Entry<String, ISlotType> entry : allSlots.entrySet()) {
            String slotId = entry.getKey();
            // Check if we need to move to the next column
            if (currentRow >= MAX_BUTTONS_PER_COLUMN) {
                currentRow = 0;
                currentColumn++;
            }

            // Columns sit 190 pixels apart (150 + 30 + 10), the same per-column width that
            // panelWidth uses, with a 15-pixel left margin.
            int buttonX = panelX + 15 + currentColumn * (BUTTON_WIDTH + 30 + COLUMN_SPACING);
            int buttonY = panelY + HEADER_HEIGHT + currentRow * (BUTTON_HEIGHT + BUTTON_SPACING);

            // Each button captures its own slotId in the click lambda, so a click requests exactly
            // that slot.
            SlotButton button = new SlotButton(
                    buttonX, buttonY,
                    BUTTON_WIDTH, BUTTON_HEIGHT,
                    Component.m_237113_(formatSlotName(slotId)),
                    slotId,
                    (btn) -> purchaseSlot(slotId)
            );

            // The button is registered with m_142416_ and also kept in slotButtons for the tooltip
            // loop.
            this.m_142416_(button);
            slotButtons.add(button);

            currentRow++;
        }
    }

    /**
     * Turns an id such as "hands_extra" into "Hands Extra": each part between underscores gets an
     * upper-case first letter and a lower-case rest, and the parts are joined with single spaces.
     * Every part must be non-empty, because substring(0, 1) throws on an empty part such as one
     * left by a doubled or leading underscore.
     */
    private String formatSlotName(String slotId) {
        // Convert slot_id to "Slot Id" format
        String[] parts = slotId.split("_");
        StringBuilder formatted = new StringBuilder();
        for (String part : parts) {
            if (formatted.length() > 0) formatted.append(" ");
            formatted.append(part.substring(0, 1).toUpperCase())
                    .append(part.substring(1).toLowerCase());
        }
        return formatted.toString();
    }

    /**
     * The points check happens only here: with fewer than SLOT_COST points the click sends
     * nothing, and only the tooltip and greyed button tell the player why.
     */
    private void purchaseSlot(String slotId) {
        if (stats.getPoints() >= SLOT_COST) {
            NetworkHandler.CHANNEL.sendToServer(new PurchaseSlotPacket(slotId));
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);

        // Draw main panel background
        CyberRenderUtil.renderCyberFrame(graphics, panelX, panelY, panelWidth, panelHeight,
                0xE00B0D10, 0xE0090B0E, 0xFF1DE9E9, 7);

        String title = Component.m_237115_("sarox.curios.select_slot").getString();
        // The title and the points line are each centred by subtracting their rendered width from
        // the panel width and halving it, at 10 and 25 pixels below the panel top.
        int titleWidth = f_96547_.m_92895_(title);
        graphics.m_280056_(f_96547_, title, panelX + (panelWidth - titleWidth) / 2, panelY + 10, 0xFF1DE9E9, false);

        // Draw points display
        String pointsText = Component.m_237110_("sarox.stats.points", stats.getPoints()).getString();
        int pointsWidth = f_96547_.m_92895_(pointsText);
        graphics.m_280056_(f_96547_, pointsText, panelX + (panelWidth - pointsWidth) / 2, panelY + 25, 0xFFFF1493, false);

        // Called after the panel and header text so the widgets are drawn over the frame, and
        // before the tooltip so the tooltip lies on top of them.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        // Draw tooltip for hovered button
        for (SlotButton button : slotButtons) {
            // Only the first button that passes both checks gets a tooltip; the break ends the
            // loop there.
            if (button.m_198029_() && button.m_5953_(mouseX, mouseY)) {
                // The lines are the slot id, the cost, and one status line chosen below.
                List<Component> tooltip = new ArrayList<>();
                tooltip.add(Component.m_237110_("sarox.curios.slot_name", button.slotId));
                tooltip.add(Component.m_237110_("sarox.curios.cost", SLOT_COST));

                // Check if the player has this slot
                boolean slotExists = Minecraft.m_91087_().f_91074_ != null &&
                        CuriosApi.getCuriosHelper()
                                .getCuriosHandler(Minecraft.m_91087_().f_91074_)
                                .map(handler -> handler.getStacksHandler(button.slotId)
                                        .map(stacksHandler -> stacksHandler.getSlots() > 0)
                                        .orElse(false))
                                .orElse(false);

                // The first matching case wins: a slot the player lacks, then too few points,
                // otherwise the buy prompt. slotExists is false whenever the local player, the
                // Curios handler or the slot's stacks handler is absent, or when that handler has
                // zero slots.
                if (!slotExists) {
                    tooltip.add(Component.m_237115_("sarox.curios.slot_unavailable")
                            .m_130940_(ChatFormatting.GRAY));
                } else if (stats.getPoints() < SLOT_COST) {
                    tooltip.add(Component.m_237115_("sarox.curios.not_enough_points")
                            .m_130940_(ChatFormatting.RED));
                } else {
                    tooltip.add(Component.m_237115_("sarox.curios.click_to_buy")
                            .m_130940_(ChatFormatting.GREEN));
                }

                graphics.m_280677_(f_96547_, tooltip, Optional.empty(), mouseX, mouseY);
                break;
            }
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Escape switches straight to the stored parent through m_91152_ and returns true, so
            // the superclass never receives the key.
            this.f_96541_.m_91152_(parent);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Non-static, so it reads the enclosing screen's stats. It keeps CyberButton's constructor and
     * press tracking but replaces all of its drawing, so no ⟨ ⟩ brackets are added, the label is
     * left-aligned and the cost sits on the right.
     */
    private class SlotButton extends CyberButton {
        private final String slotId;

        public SlotButton(int x, int y, int width, int height, Component message, String slotId, Button.OnPress onPress) {
            super(x, y, width, height, message, onPress);
            this.slotId = slotId;
        }

        @Override
        public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            boolean hovered = this.m_5953_(mouseX, mouseY);
            
            // Check if the player has this slot
            boolean slotExists = Minecraft.m_91087_().f_91074_ != null &&
                    CuriosApi.getCuriosHelper()
                            .getCuriosHandler(Minecraft.m_91087_().f_91074_)
                            .map(handler -> handler.getStacksHandler(slotId)
                                    .map(stacksHandler -> stacksHandler.getSlots() > 0)
                                    .orElse(false))
                            .orElse(false);

            boolean canAfford = stats.getPoints() >= SLOT_COST;
            // A button counts as purchasable only when the slot exists for the player and the
            // cached points cover SLOT_COST; otherwise its border and text turn grey.
            boolean canPurchase = canAfford && slotExists;

            // Cyber frame colors
            int base = hovered ? 0xE01A1F24 : 0xE0101216;
            int borderColor = canPurchase ?
                    (hovered ? 0xFF1DE9E9 : 0xFF2A9DD6) :
                    0xFF666666;

            CyberRenderUtil.renderCyberFrame(graphics, m_252754_(), m_252907_(), m_5711_(), m_93694_(),
                    base, base - 0x20000000, borderColor, 6);

            String text = m_6035_().getString();
            int textColor = canPurchase ? (hovered ? 0xFFFFFFFF : 0xFF1DE9E9) : 0xFF888888;
            
            int textX = m_252754_() + 10;
            // With the 22-pixel button height, this places the 8-pixel text 7 pixels below the
            // top.
            int textY = m_252907_() + (m_93694_() - 8) / 2;
            
            graphics.m_280056_(Minecraft.m_91087_().f_91062_, text, textX, textY, textColor, false);

            String costText = String.valueOf(SLOT_COST);
            // Right-aligns the cost 10 pixels inside the right edge: on a 150-wide button at x 0
            // with a cost 6 pixels wide, costX is 150 - 6 - 10 = 134.
            int costX = m_252754_() + m_5711_() - Minecraft.m_91087_().f_91062_.m_92895_(costText) - 10;
            graphics.m_280056_(Minecraft.m_91087_().f_91062_, costText, costX, textY,
                    canPurchase ? 0xFFFF1493 : 0xFF888888, false);
        }
    }
}
