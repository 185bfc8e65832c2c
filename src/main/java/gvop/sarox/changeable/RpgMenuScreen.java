/*
 * Draws a stats menu for the local player, made of a portrait box with the live player model, a
 * name header, and a panel showing level and points. It also adds buttons that send level-up and
 * experience-exchange packets, open a Curios slot screen when that mod is loaded, or open an
 * external page. m_7856_ computes the layout coordinates into fields, and the draw pass reads them
 * every frame. Each frame renderStats sets two hover flags that renderTooltips reads afterward, so
 * the stats must be drawn before the tooltips. The stats come from a PlayerStats object fetched
 * once in the constructor.
 */
package gvop.sarox.changeable;

import com.mojang.blaze3d.systems.RenderSystem;

import gvop.sarox.done.CuriosButton;
import gvop.sarox.done.CuriosSlotSelectionScreen;
import gvop.sarox.done.CyberButton;
import gvop.sarox.done.ExperienceToPointPacket;
import gvop.sarox.done.LevelUpPacket;
import gvop.sarox.done.NetworkHandler;
import gvop.sarox.done.SupportButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.ModList;

import org.joml.Quaternionf;

public class RpgMenuScreen extends Screen {
    /**
     * Sizes are in GUI pixels. MAIN_HEIGHT includes the header band, because the panel body is
     * drawn from mainY + HEADER_HEIGHT with a height of 105 - 22 = 83.
     */
    private static final int MAIN_WIDTH = 210, MAIN_HEIGHT = 105;
    private static final int HEADER_WIDTH = 180, HEADER_HEIGHT = 22;
    private static final int PLAYER_HEAD_SIZE = 50;
    private static final int BUTTON_WIDTH = 105, BUTTON_HEIGHT = 20;

    private PlayerStats stats;
    private CyberButton levelUpButton;
    private SupportButton supportButton;
    private CuriosButton curiosButton;
    private CuriosButton experienceToPointButton;

    /**
     * These are top-left corners set in m_7856_; they stay zero until it runs.
     */
    private int mainX, mainY, headerX, headerY, headX, headY;
    /**
     * Both flags are recomputed by renderStats each frame and read later in the same frame by
     * renderTooltips.
     */
    private boolean showLevelTooltip = false;
    private boolean showPointsTooltip = false;

    public RpgMenuScreen() {
        super(Component.m_237115_("sarox.menu.title"));
        // Reads stats for the player held in Minecraft.m_91087_().f_91074_ at construction. The
        // same reference then feeds the labels, the tooltips and the level-up check.
        this.stats = PlayerStats.getStats(Minecraft.m_91087_().f_91074_);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centers the panel. With f_96543_ = 400, mainX = (400 - 210) / 2 = 95, so the header
        // starts at 125 and the portrait box at 95 - 50 - 5 + 34 = 74.
        this.mainX = (this.f_96543_ - MAIN_WIDTH) / 2;
        this.mainY = (this.f_96544_ - MAIN_HEIGHT) / 2;
        this.headerX = mainX + 10 + 20;
        this.headerY = mainY-1;
        this.headX = mainX - PLAYER_HEAD_SIZE - 5 + 34;
        // The portrait box sits 29 pixels above the panel's top edge, and the header 1 pixel above
        // it.
        this.headY = mainY - 29;

        int buttonX = mainX + 52;
        // Puts the level-up button 105 - 20 - 15 = 70 pixels below mainY.
        int buttonY = mainY + MAIN_HEIGHT - BUTTON_HEIGHT - 15;

        levelUpButton = new CyberButton(buttonX, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT, Component.m_237115_("sarox.button.levelup"), button -> {
            // Only the client's copy of the points is checked, so with zero points a click sends
            // nothing.
            if (stats.getPoints() > 0) {
                NetworkHandler.CHANNEL.sendToServer(new LevelUpPacket());
            }
        });

        // When curios is not loaded, curiosButton stays null, which renderTooltips has to check.
        if (ModList.get().isLoaded("curios")) {
            // mainX + 210 + 5 - 240 places the side buttons 25 pixels left of the panel, stacked
            // at mainY + 25, mainY + 50 and mainY + 75.
            int curiosButtonX = mainX + MAIN_WIDTH + 5 - 240;
            int curiosButtonY = mainY + HEADER_HEIGHT + 28 - 25;
            this.curiosButton = new CuriosButton(curiosButtonX, curiosButtonY, 20, 20, Component.m_237113_("✦"), button -> {
                // Replaces the current screen through f_96541_.m_91152_, handing this screen to
                // the slot selection screen.
                this.f_96541_.m_91152_(new CuriosSlotSelectionScreen(this));
            });
            this.m_142416_(curiosButton);
        }

        int expButtonX = mainX + MAIN_WIDTH + 5 - 240;
        int expButtonY = mainY + HEADER_HEIGHT + 28 - 25 + 25;
        this.experienceToPointButton = new CuriosButton(expButtonX, expButtonY, 20, 20, Component.m_237113_("⚗"), button -> {
            Minecraft minecraft = Minecraft.m_91087_();
            // The request is not sent below experience level 31.
            if (minecraft.f_91074_ != null && minecraft.f_91074_.f_36078_ >= 31) {
                NetworkHandler.CHANNEL.sendToServer(new ExperienceToPointPacket());
            }
        });

        int supportButtonX = expButtonX;
        int supportButtonY = expButtonY + 25;
        this.supportButton = new SupportButton(supportButtonX, supportButtonY, 20, 20, Component.m_237113_("♥"), button -> {
            Util.m_137581_().m_137646_("https://support.example/creator");
        });
        this.m_142416_(supportButton);

        this.m_142416_(this.levelUpButton);
        this.m_142416_(this.experienceToPointButton);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The draw order sets the layering: background, then portrait, header and panel, then the
        // stats text, then the widgets through super, and the tooltips last so they cover
        // everything. renderStats must also run before renderTooltips so the hover flags are
        // current.
        this.m_280273_(graphics);

        renderPlayerHeadBox(graphics, headX, headY, PLAYER_HEAD_SIZE, mouseX, mouseY);
        renderCyberHeader(graphics, headerX, headerY, HEADER_WIDTH, HEADER_HEIGHT);
        renderCyberPanel(graphics, mainX, mainY + HEADER_HEIGHT, MAIN_WIDTH, MAIN_HEIGHT - HEADER_HEIGHT);

        renderStats(graphics, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        renderTooltips(graphics, mouseX, mouseY);
    }

    /**
     * Fills the inside with a vertical gradient inset by one pixel. It then draws a 7-by-1
     * horizontal stroke and a 1-by-7 vertical stroke at each corner, forming L-shaped brackets
     * instead of a full border.
     */
    private void renderCyberPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280024_(x + 1, y + 1, x + width - 1, y + height - 1, 0xE00B0D10, 0xE0090B0E);
        int cornerColor = 0xFF1DE9E9;
        int cornerLen = 7, t = 1;
        graphics.m_280509_(x, y, x + cornerLen, y + t, cornerColor);
        graphics.m_280509_(x, y, x + t, y + cornerLen, cornerColor);
        graphics.m_280509_(x + width - cornerLen, y, x + width, y + t, cornerColor);
        graphics.m_280509_(x + width - t, y, x + width, y + cornerLen, cornerColor);
        graphics.m_280509_(x, y + height - t, x + cornerLen, y + height, cornerColor);
        graphics.m_280509_(x, y + height - cornerLen, x + t, y + height, cornerColor);
        graphics.m_280509_(x + width - cornerLen, y + height - t, x + width, y + height, cornerColor);
        graphics.m_280509_(x + width - t, y + height - cornerLen, x + width, y + height, cornerColor);
    }

    /**
     * Uses the same bracket framing as renderCyberPanel with other colors, and adds the player
     * name centered in the box.
     */
    private void renderCyberHeader(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280024_(x + 1, y + 1, x + width - 1, y + height - 1, 0xF0101114, 0xF0080B0D);
        int cornerColor = 0xFF2A9DD6;
        int cornerLen = 7, t = 1;
        graphics.m_280509_(x, y, x + cornerLen, y + t, cornerColor);
        graphics.m_280509_(x, y, x + t, y + cornerLen, cornerColor);
        graphics.m_280509_(x + width - cornerLen, y, x + width, y + t, cornerColor);
        graphics.m_280509_(x + width - t, y, x + width, y + cornerLen, cornerColor);
        graphics.m_280509_(x, y + height - t, x + cornerLen, y + height, cornerColor);
        graphics.m_280509_(x, y + height - cornerLen, x + t, y + height, cornerColor);
        graphics.m_280509_(x + width - cornerLen, y + height - t, x + width, y + height, cornerColor);
        graphics.m_280509_(x + width - t, y + height - cornerLen, x + width, y + height, cornerColor);

        // The name is skipped when there is no client or no player.
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            String playerName = this.f_96541_.f_91074_.m_7755_().getString();
            int nameWidth = this.f_96547_.m_92895_(playerName);
            // Centers the name by its measured width. (height - 8) / 2 treats a line as 8 pixels
            // tall, which gives a 7-pixel offset in the 22-pixel header.
            int nameX = x + (width - nameWidth) / 2;
            int nameY = y + (height - 8) / 2;
            graphics.m_280056_(this.f_96547_, playerName, nameX, nameY, 0xFFFFFFFF, false);
        }
    }

    /**
     * Besides the bracket frame, overlays translucent stripes and draws the player model clipped
     * to the box interior.
     */
    private void renderPlayerHeadBox(GuiGraphics graphics, int x, int y, int size, int mouseX, int mouseY) {
        graphics.m_280024_(x + 1, y + 1, x + size - 1, y + size - 1, 0xD0100E10, 0xC0080608);
        int cornerColor = 0xFFFF1493;
        int cornerLen = 7, t = 1;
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
        for (int i = 0; i < 8; i++) {
            // Alpha falls 20, 17, 14, 11, 8, 5, 2 for i = 0 to 6. At i = 7 it would be -1, which
            // is clamped to 0 and skipped, so seven 2-pixel stripes cover the top 14 pixels.
            int alpha = Math.max(0, baseAlpha - i * 3);
            if (alpha > 0) {
                // Keeps the color bits of neon and replaces its top byte with the computed alpha.
                int col = (alpha << 24) | (neon & 0x00FFFFFF);
                graphics.m_280509_(x + 2, y + 2 + i * 2, x + size - 2, y + 2 + i * 2 + 2, col);
            }
        }

        // Clips drawing to the interior minus a 2-pixel margin so the model stays inside the box.
        // disableScissor must follow right after the model is drawn.
        enableScissor(x + 2, y + 2, size - 4, size - 4);
        // The model's anchor sits 49 pixels below the box's bottom edge, drawn at size 50.
        renderPlayerModel(graphics, x + size / 2, y + size + 49, 50, mouseX, mouseY);
        disableScissor();
    }

    /**
     * Makes the model face the cursor. It overwrites the player's body, look and head rotations,
     * draws the model, then restores the saved values so the entity keeps its real orientation.
     */
    private void renderPlayerModel(GuiGraphics graphics, int centerX, int centerY, int size, int mouseX, int mouseY) {
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            // atan maps the cursor offset to an angle between -π/2 and π/2. For example, a cursor
            // 40 pixels left of centerX gives yRot = atan(1) ≈ 0.785, so body yaw becomes 180 +
            // 15.7 and look yaw 180 + 31.4. The vertical angle is measured from centerY - 50.
            float xRot = (float) Math.atan((centerY - 50 - mouseY) / 40.0F);
            float yRot = (float) Math.atan((centerX - mouseX) / 40.0F);

            // flip turns the model by π about Z and is then multiplied by tilt; tilt is also
            // passed on its own to the draw call.
            Quaternionf flip = new Quaternionf().rotateZ((float) Math.PI);
            Quaternionf tilt = new Quaternionf().rotateX(xRot * 20.0F * ((float)Math.PI / 180F));
            flip.mul(tilt);

            float bodyYRot = this.f_96541_.f_91074_.f_20883_;
            float savedYRot = this.f_96541_.f_91074_.m_146908_();
            float savedXRot = this.f_96541_.f_91074_.m_146909_();
            float yHeadRotO = this.f_96541_.f_91074_.f_20886_;
            float yHeadRot = this.f_96541_.f_91074_.f_20885_;

            this.f_96541_.f_91074_.f_20883_ = 180.0F + yRot * 20.0F;
            this.f_96541_.f_91074_.m_146922_(180.0F + yRot * 40.0F);
            this.f_96541_.f_91074_.m_146926_(-xRot * 20.0F);
            // Both head fields, saved as yHeadRot and yHeadRotO, are set to the new look yaw so
            // they agree.
            this.f_96541_.f_91074_.f_20885_ = this.f_96541_.f_91074_.m_146908_();
            this.f_96541_.f_91074_.f_20886_ = this.f_96541_.f_91074_.m_146908_();

            InventoryScreen.m_280432_(graphics, centerX, centerY, size, flip, tilt, this.f_96541_.f_91074_);

            // The restore must mirror every override; a field left out would keep the in-world
            // player turned.
            this.f_96541_.f_91074_.f_20883_ = bodyYRot;
            this.f_96541_.f_91074_.m_146922_(savedYRot);
            this.f_96541_.f_91074_.m_146926_(savedXRot);
            this.f_96541_.f_91074_.f_20886_ = yHeadRotO;
            this.f_96541_.f_91074_.f_20885_ = yHeadRot;
        }
    }

    private void renderStats(GuiGraphics graphics, int mouseX, int mouseY) {
        // textY = mainY + 37, which is 15 pixels into the panel body.
        int textY = mainY + HEADER_HEIGHT + 15;
        String levelText = Component.m_237110_("sarox.stats.level", stats.getLevel()).getString();
        String pointsText = Component.m_237110_("sarox.stats.points", stats.getPoints()).getString();
        int levelWidth = this.f_96547_.m_92895_(levelText);
        int pointsWidth = this.f_96547_.m_92895_(pointsText);
        int levelX = mainX + (MAIN_WIDTH - levelWidth) / 2;
        int pointsX = mainX + (MAIN_WIDTH - pointsWidth) / 2;

        graphics.m_280056_(this.f_96547_, levelText, levelX, textY, 0xFF8FEFF0, false);
        graphics.m_280056_(this.f_96547_, pointsText, pointsX, textY + 16, 0xFFFF1493, false);

        showLevelTooltip = mouseX >= levelX && mouseX <= levelX + levelWidth && mouseY >= textY && mouseY <= textY + 10;
        showPointsTooltip = mouseX >= pointsX && mouseX <= pointsX + pointsWidth && mouseY >= textY + 16 && mouseY <= textY + 26;
    }

    /**
     * Checks run in priority order: support button, level-up button (except while pressed), level
     * line, points line, then the side buttons. Every branch except the Curios one returns, so
     * after a Curios match the experience-button check still runs.
     */
    private void renderTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
        if (supportButton.m_198029_() && supportButton.m_5953_(mouseX, mouseY)) {
            graphics.m_280677_(this.f_96547_, List.of(Component.m_237115_("sarox.tooltip.support_description")), Optional.empty(), mouseX, mouseY);
            return;
        }
        if (levelUpButton.m_198029_() && !levelUpButton.isPressed() && levelUpButton.m_5953_(mouseX, mouseY)) {
            List<Component> tooltipLines = new ArrayList<>(List.of(
                    Component.m_237115_("sarox.tooltip.on_levelup"),
                    Component.m_237115_("sarox.tooltip.strength_gain"),
                    Component.m_237115_("sarox.tooltip.hp_gain"),
                    Component.m_237115_("sarox.tooltip.armor_gain")
            ));
            // The two extra lines appear only when irons_spellbooks is loaded, which is why the
            // list is built as a mutable copy.
            if (ModList.get().isLoaded("irons_spellbooks")) {
                tooltipLines.add(Component.m_237115_("sarox.tooltip.mana_gain"));
                tooltipLines.add(Component.m_237115_("sarox.tooltip.magic_damage_gain"));
            }
            graphics.m_280677_(this.f_96547_, tooltipLines, Optional.empty(), mouseX, mouseY);
            return;
        }
        if (showLevelTooltip) {
            // Shown strength is offset by 5.0 and printed with one decimal, so a stored 7.5 reads
            // as 2.5.
            double adjustedStrength = stats.getStrength() - 5.0;
            String strengthKey = ModList.get().isLoaded("irons_spellbooks") ?
                    "sarox.tooltip.strength.spellbooks" : "sarox.tooltip.strength";
            List<Component> tooltipLines = new ArrayList<>(List.of(
                    Component.m_237115_("sarox.tooltip.current_stats"),
                    Component.m_237110_(strengthKey, String.format("%.1f", adjustedStrength)),
                    Component.m_237110_("sarox.tooltip.hp", String.format("%.1f", stats.getMaxHealth())),
                    Component.m_237110_("sarox.tooltip.armor", String.format("%.1f", stats.getArmor()))
            ));
            if (ModList.get().isLoaded("irons_spellbooks")) {
                // Mana uses %.0f, so it is rounded to a whole number.
                tooltipLines.add(Component.m_237110_("sarox.tooltip.mana", String.format("%.0f", stats.getMaxMana())));
            }
            graphics.m_280677_(this.f_96547_, tooltipLines, Optional.empty(), mouseX, mouseY);
            return;
        }
        if (showPointsTooltip) {
            graphics.m_280677_(this.f_96547_, List.of(
                    Component.m_237115_("sarox.tooltip.point_gain"),
                    Component.m_237110_("sarox.tooltip.mobs_killed", stats.getMobKills(), 250),
                    Component.m_237110_("sarox.tooltip.blocks_broken", stats.getBlocksBroken(), 993),
                    Component.m_237110_("sarox.tooltip.advancements_earned", stats.getAdvancementCount(), 7)
            ), Optional.empty(), mouseX, mouseY);
            return;
        }
        // The null check is needed because curiosButton exists only when curios is loaded.
        if (curiosButton != null && curiosButton.m_198029_() && curiosButton.m_5953_(mouseX, mouseY)) {
            graphics.m_280677_(this.f_96547_, List.of(Component.m_237115_("sarox.curios.button_tooltip")), Optional.empty(), mouseX, mouseY);
        }
        if (experienceToPointButton != null && experienceToPointButton.m_198029_() && experienceToPointButton.m_5953_(mouseX, mouseY)) {
            graphics.m_280677_(this.f_96547_, List.of(
                    Component.m_237115_("sarox.tooltip.exp_to_point.title"),
                    Component.m_237115_("sarox.tooltip.exp_to_point.exchange")
            ), Optional.empty(), mouseX, mouseY);
            return;
        }
    }

    /**
     * Converts GUI coordinates to scaled pixels and flips Y, since the scissor box is measured
     * from the bottom. For example, scale 2, screenHeight 480, y 10 and height 46 give a bottom of
     * 480 - (10 + 46) * 2 = 368.
     */
    private void enableScissor(int x, int y, int width, int height) {
        double scale = this.f_96541_.m_91268_().m_85449_();
        int screenHeight = this.f_96541_.m_91268_().m_85442_();
        RenderSystem.enableScissor((int)(x * scale), (int)(screenHeight - (y + height) * scale), (int)(width * scale), (int)(height * scale));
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
        if (levelUpButton != null) {
            levelUpButton.m_7691_(mouseX, mouseY);
            levelUpButton.m_93692_(false);
        }
        return super.m_6348_(mouseX, mouseY, button);
    }
}
