/*
 * Shows the player's level and points in a cornered panel. The player entity is drawn in a clipped
 * box to the panel's upper left, the player's name sits in a header strip, and there is a level-up
 * button that sends a LevelUpPacket plus an expanding support button. The layout method derives
 * every anchor from mainX and mainY and creates both buttons. Each draw call paints box, header
 * and panel, then the stats text, then at most one tooltip, and calls the superclass last.
 * renderStats refreshes the hover flags that renderTooltips reads in the same frame, so those two
 * must keep that order.
 */
package gvop.sarox;

import gvop.sarox.changeable.PlayerStats;
import gvop.sarox.done.CyberButton;
import gvop.sarox.done.LevelUpPacket;
import gvop.sarox.done.NetworkHandler;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.Optional;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;

import org.joml.Quaternionf;

public class RpgMenuScreen extends Screen {

    private static final int MAIN_WIDTH = 210;
    private static final int MAIN_HEIGHT = 105;
    private static final int HEADER_WIDTH = 180;
    private static final int HEADER_HEIGHT = 22;
    private static final int PLAYER_HEAD_SIZE = 50;
    private static final int BUTTON_WIDTH = 105;
    private static final int BUTTON_HEIGHT = 20;

    private PlayerStats stats;
    private CyberButton levelUpButton;
    private int mainX, mainY, headerX, headerY, headX, headY;
    private boolean showLevelTooltip = false;
    private boolean showPointsTooltip = false;
    private SupportButton supportButton;

    public RpgMenuScreen() {
        super(Component.m_237115_("sarox.menu.title"));
        // Fetched once here, so every frame shows whatever this one object holds rather than
        // looking it up again.
        this.stats = PlayerStats.getStats(Minecraft.m_91087_().f_91074_);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Centres the panel: with f_96543_ at 400, mainX = (400 - 210) / 2 = 95; integer division
        // drops the half pixel when the difference is odd.
        this.mainX = (this.f_96543_ - MAIN_WIDTH) / 2;
        this.mainY = (this.f_96544_ - MAIN_HEIGHT) / 2;
        this.headerX = this.mainX + 10 + 20;
        this.headerY = this.mainY - 1;
        // Resolves to mainX - 21 and mainY - 29, so the 50-pixel head box overlaps the panel's
        // left edge and rises above the header.
        this.headX = this.mainX - PLAYER_HEAD_SIZE - 5 + 34;
        this.headY = this.mainY - 29;

        int buttonX = this.mainX + 52;
        // Places the level-up button 52 in from the panel's left, at mainY + 105 - 20 - 15 = mainY
        // + 70, leaving 15 pixels below it inside the panel.
        int buttonY = this.mainY + MAIN_HEIGHT - BUTTON_HEIGHT - 15;

        this.levelUpButton = new CyberButton(
                buttonX, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT,
                Component.m_237115_("sarox.button.levelup"), button -> {
                    // Checked against the stats object captured in the constructor, so no packet
                    // is sent while that object reports zero points.
                    if (stats.getPoints() > 0) {
                        NetworkHandler.CHANNEL.sendToServer(new LevelUpPacket());
                    }
                }
        );

        // Кнопка поддержки
        int supportButtonX = this.mainX + MAIN_WIDTH; // ← Правая граница основной панели
        // x is the panel's right edge, mainX + 210, so the button widens outward from the panel; y
        // is mainY + 22 + 53 = mainY + 75.
        int supportButtonY = this.mainY + HEADER_HEIGHT + 53;

        this.supportButton = new SupportButton(
                supportButtonX, supportButtonY, 20,
                Component.m_237115_("sarox.button.support"),
                button -> Util.m_137581_().m_137646_("https://donate.example/creator")
        );

        this.m_142416_(this.supportButton);
        this.m_142416_(this.levelUpButton);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);

        renderPlayerHeadBox(graphics, headX, headY, PLAYER_HEAD_SIZE, mouseX, mouseY);
        renderCyberHeader(graphics, headerX, headerY, HEADER_WIDTH, HEADER_HEIGHT);
        renderCyberPanel(graphics, mainX, mainY + HEADER_HEIGHT, MAIN_WIDTH, MAIN_HEIGHT - HEADER_HEIGHT);

        renderStats(graphics, mouseX, mouseY);
        renderTooltips(graphics, mouseX, mouseY);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderCyberPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        // The first call covers the area inset by 1 on each side with two colours, leaving the
        // outer pixel ring to the corner marks; only the corners are framed, not the full edges.
        graphics.m_280024_(x + 1, y + 1, x + width - 1, y + height - 1, 0xE00B0D10, 0xE0090B0E);

        int cornerColor = 0xFF1DE9E9;
        int cornerLen = 7;
        int t = 1;

        // Each corner gets two strips, 1 thick and 7 long, one along each edge, measured inward
        // from the outer coordinates; with width 210 the top-right pair spans x + 203 to x + 210.
        graphics.m_280509_(x, y, x + cornerLen, y + t, cornerColor);
        graphics.m_280509_(x, y, x + t, y + cornerLen, cornerColor);
        graphics.m_280509_(x + width - cornerLen, y, x + width, y + t, cornerColor);
        graphics.m_280509_(x + width - t, y, x + width, y + cornerLen, cornerColor);

        graphics.m_280509_(x, y + height - t, x + cornerLen, y + height, cornerColor);
        graphics.m_280509_(x, y + height - cornerLen, x + t, y + height, cornerColor);
        graphics.m_280509_(x + width - cornerLen, y + height - t, x + width, y + height, cornerColor);
        graphics.m_280509_(x + width - t, y + height - cornerLen, x + width, y + height, cornerColor);
    }

    private void renderCyberHeader(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280024_(x + 1, y + 1, x + width - 1, y + height - 1, 0xF0101114, 0xF0080B0D);

        int cornerColor = 0xFF2A9DD6;
        int cornerLen = 7;
        int t = 1;

        graphics.m_280509_(x, y, x + cornerLen, y + t, cornerColor);
        graphics.m_280509_(x, y, x + t, y + cornerLen, cornerColor);
        graphics.m_280509_(x + width - cornerLen, y, x + width, y + t, cornerColor);
        graphics.m_280509_(x + width - t, y, x + width, y + cornerLen, cornerColor);

        graphics.m_280509_(x, y + height - t, x + cornerLen, y + height, cornerColor);
        graphics.m_280509_(x, y + height - cornerLen, x + t, y + height, cornerColor);
        graphics.m_280509_(x + width - cornerLen, y + height - t, x + width, y + height, cornerColor);
        graphics.m_280509_(x + width - t, y + height - cornerLen, x + width, y + height, cornerColor);

        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            String playerName = this.f_96541_.f_91074_.m_7755_().getString();
            int nameWidth = this.f_96547_.m_92895_(playerName);
            // Centres the name: a 60-wide name in the 180-wide header gives nameX = x + 60, and
            // nameY = y + (22 - 8) / 2 = y + 7.
            int nameX = x + (width - nameWidth) / 2;
            int nameY = y + (height - 8) / 2;
            graphics.m_280056_(this.f_96547_, playerName, nameX, nameY, 0xFFFFFFFF, false);
        }
    }

    private void renderPlayerHeadBox(GuiGraphics graphics, int x, int y, int size, int mouseX, int mouseY) {
        graphics.m_280024_(x + 1, y + 1, x + size - 1, y + size - 1, 0xD0100E10, 0xC0080608);

        int cornerColor = 0xFFFF1493;
        int cornerLen = 7;
        int t = 1;

        graphics.m_280509_(x, y, x + cornerLen, y + t, cornerColor);
        graphics.m_280509_(x, y, x + t, y + cornerLen, cornerColor);
        graphics.m_280509_(x + size - cornerLen, y, x + size, y + t, cornerColor);
        graphics.m_280509_(x + size - t, y, x + size, y + cornerLen, cornerColor);

        graphics.m_280509_(x, y + size - t, x + cornerLen, y + size, cornerColor);
        graphics.m_280509_(x, y + size - cornerLen, x + t, y + size, cornerColor);
        graphics.m_280509_(x + size - cornerLen, y + size - t, x + size, y + size, cornerColor);
        graphics.m_280509_(x + size - t, y + size - cornerLen, x + size, y + size, cornerColor);

        int neon = 0xFFFF66FF;
        int baseAlpha = 20;
        // Alpha runs 20, 17, 14, 11, 8, 5, 2 for i = 0 to 6 and would be -1 at i = 7, which max
        // clamps to 0 and the check skips. Seven 2-pixel bands therefore cover y + 2 to y + 16.
        for (int i = 0; i < 8; i++) {
            int alpha = Math.max(0, baseAlpha - i * 3);
            if (alpha > 0) {
                int col = (alpha << 24) | (neon & 0x00FFFFFF);
                graphics.m_280509_(x + 2, y + 2 + i * 2, x + size - 2, y + 2 + i * 2 + 2, col);
            }
        }

        // Clips to the box's 46-by-46 interior, so the model, anchored well below the box, shows
        // only the part falling inside; the clip is cleared right after.
        enableScissor(x + 2, y + 2, size - 4, size - 4);
        // size * 3 / 3 is just size in integer arithmetic, so the anchor is x + 25, y + 99, below
        // the box's bottom edge at y + 50.
        renderPlayerModel(graphics, x + size / 2, y + size * 3 / 3 + 49, PLAYER_HEAD_SIZE, mouseX, mouseY);
        disableScissor();
    }

    private void renderPlayerModel(GuiGraphics graphics, int centerX, int centerY, int size, int mouseX, int mouseY) {
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return;

        // Angles come from the pointer's offset against a point 50 above centerY, divided by 40
        // and passed through atan so they stay within about ±1.57 radians; a pointer 40 above that
        // point gives xRot = atan(1) ≈ 0.785.
        float xRot = (float)Math.atan((centerY - 50 - mouseY) / 40.0F);
        float yRot = (float)Math.atan((centerX - mouseX) / 40.0F);

        Quaternionf flip = new Quaternionf().rotateZ((float)Math.PI);
        // The tilt is xRot × 20 taken as degrees and turned into radians: 0.785 gives about 15.7°,
        // or 0.274 rad.
        Quaternionf tilt = new Quaternionf().rotateX(xRot * 20.0F * ((float)Math.PI / 180F));
        flip.mul(tilt);

        // Saved because the code below overwrites these five values on the entity from
        // f_96541_.f_91074_ to pose it for this draw.
        float bodyYRot = this.f_96541_.f_91074_.f_20883_;
        float savedYRot = this.f_96541_.f_91074_.m_146908_();
        float savedXRot = this.f_96541_.f_91074_.m_146909_();
        float savedHeadRotO = this.f_96541_.f_91074_.f_20886_;
        float savedHeadRot = this.f_96541_.f_91074_.f_20885_;

        // With yRot = 0.785 the body gets 180 + 15.7 = 195.7 and the yaw passed to m_146922_ is
        // 180 + 31.4 = 211.4; both head fields are then set from m_146908_.
        this.f_96541_.f_91074_.f_20883_ = 180.0F + yRot * 20.0F;
        this.f_96541_.f_91074_.m_146922_(180.0F + yRot * 40.0F);
        this.f_96541_.f_91074_.m_146926_(-xRot * 20.0F);
        this.f_96541_.f_91074_.f_20885_ = this.f_96541_.f_91074_.m_146908_();
        this.f_96541_.f_91074_.f_20886_ = this.f_96541_.f_91074_.m_146908_();

        InventoryScreen.m_280432_(graphics, centerX, centerY, size, flip, tilt, this.f_96541_.f_91074_);

        // Restores every value saved above, so the pose set for drawing doesn't remain on the
        // entity after this call.
        this.f_96541_.f_91074_.f_20883_ = bodyYRot;
        this.f_96541_.f_91074_.m_146922_(savedYRot);
        this.f_96541_.f_91074_.m_146926_(savedXRot);
        this.f_96541_.f_91074_.f_20886_ = savedHeadRotO;
        this.f_96541_.f_91074_.f_20885_ = savedHeadRot;
    }

    private void renderStats(GuiGraphics graphics, int mouseX, int mouseY) {
        // Level sits 15 below the header's bottom and points 16 lower; both are centred in the
        // 210-wide panel the same way the header centres the name.
        int textY = this.mainY + HEADER_HEIGHT + 15;

        String levelText = Component.m_237110_("sarox.stats.level", stats.getLevel()).getString();
        String pointsText = Component.m_237110_("sarox.stats.points", stats.getPoints()).getString();

        int levelWidth = this.f_96547_.m_92895_(levelText);
        int pointsWidth = this.f_96547_.m_92895_(pointsText);

        int levelX = this.mainX + (MAIN_WIDTH - levelWidth) / 2;
        int pointsX = this.mainX + (MAIN_WIDTH - pointsWidth) / 2;

        graphics.m_280056_(this.f_96547_, levelText, levelX, textY, 0xFF8FEFF0, false);
        graphics.m_280056_(this.f_96547_, pointsText, pointsX, textY + 16, 0xFFFF1493, false);

        // Hover boxes are 10 tall from each line's y and span the measured text width with both
        // ends inclusive; they are recomputed on each draw.
        this.showLevelTooltip = mouseX >= levelX && mouseX <= levelX + levelWidth &&
                mouseY >= textY && mouseY <= textY + 10;
        this.showPointsTooltip = mouseX >= pointsX && mouseX <= pointsX + pointsWidth &&
                mouseY >= textY + 16 && mouseY <= textY + 26;
    }

    private void renderTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
        // Tooltips are tried in a fixed priority: support button, level-up button, level line,
        // points line. Each branch returns, so at most one shows per frame.
        if (this.supportButton.m_198029_()) {
            graphics.m_280677_(this.f_96547_,
                    List.of(Component.m_237115_("sarox.tooltip.support_description")),
                    Optional.empty(), mouseX, mouseY);
            return;
        }

        // The level-up tooltip is suppressed while isPressed() reports true, even with the pointer
        // over the button.
        if (this.levelUpButton.m_198029_() && !this.levelUpButton.isPressed()) {
            graphics.m_280677_(this.f_96547_,
                    List.of(Component.m_237115_("sarox.tooltip.on_levelup"),
                            Component.m_237115_("sarox.tooltip.strength_gain"),
                            Component.m_237115_("sarox.tooltip.hp_gain"),
                            Component.m_237115_("sarox.tooltip.armor_gain")),
                    Optional.empty(), mouseX, mouseY);
            return;
        }

        if (this.showLevelTooltip) {
            graphics.m_280677_(this.f_96547_,
                    List.of(Component.m_237115_("sarox.tooltip.current_stats"),
                            Component.m_237110_("sarox.tooltip.strength", String.format("%.1f", stats.getStrength())),
                            Component.m_237110_("sarox.tooltip.hp", String.format("%.1f", stats.getMaxHealth())),
                            Component.m_237110_("sarox.tooltip.armor", String.format("%.1f", stats.getArmor()))),
                    Optional.empty(), mouseX, mouseY);
            return;
        }

        if (this.showPointsTooltip) {
            graphics.m_280677_(this.f_96547_,
                    List.of(Component.m_237115_("sarox.tooltip.point_gain"),
                            Component.m_237110_("sarox.tooltip.mobs_killed", stats.getMobKills(), 300),
                            Component.m_237110_("sarox.tooltip.blocks_broken", stats.getBlocksBroken(), 999),
                            Component.m_237110_("sarox.tooltip.advancements_earned", stats.getAdvancementCount(), 7)),
                    Optional.empty(), mouseX, mouseY);
        }
    }

    private void enableScissor(int x, int y, int width, int height) {
        // Coordinates are multiplied by m_85449_, and y is flipped against m_85442_ because
        // scissor boxes count from the bottom, as in OpenGL. With scale 2, a box at y = 40 of
        // height 46 gets a y of m_85442_ - 172.
        double scale = this.f_96541_.m_91268_().m_85449_();
        int screenHeight = this.f_96541_.m_91268_().m_85442_();
        RenderSystem.enableScissor(
                (int) (x * scale),
                (int) (screenHeight - (y + height) * scale),
                (int) (width * scale),
                (int) (height * scale)
        );
    }

    private void disableScissor() {
        RenderSystem.disableScissor();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // The null check covers a call arriving before the layout method has created the button.
        // The button receives the pointer position and m_93692_(false) before the superclass sees
        // the event.
        if (this.levelUpButton != null) {
            this.levelUpButton.m_7691_(mouseX, mouseY);
            this.levelUpButton.m_93692_(false);
        }
        return super.m_6348_(mouseX, mouseY, button);
    }
}
