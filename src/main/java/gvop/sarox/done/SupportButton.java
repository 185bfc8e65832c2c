/*
 * A button drawn as a pink cyber frame with centered text, which also tracks a pressed flag.
 * m_5691_ sets the flag before calling super, and m_7691_ clears it before calling super.
 * isPressed reports whichever of the two ran last.
 */
package gvop.sarox.done;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class SupportButton extends Button {

    private boolean pressed = false;

    public SupportButton(int x, int y, int width, int height, Component message, Button.OnPress onPress) {
        super(x, y, width, height, message, onPress, Button.f_252438_);
    }

    @Override
    public void m_5691_() {
        pressed = true;
        super.m_5691_();
    }

    @Override
    public void m_7691_(double mouseX, double mouseY) {
        pressed = false;
        super.m_7691_(mouseX, mouseY);
    }

    public boolean isPressed() {
        return pressed;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        boolean isHovered = m_5953_(mouseX, mouseY);

        // The result of m_5953_ for the mouse position picks the brighter colour set.
        int baseColor = isHovered ? 0x80FF1493 : 0x80C01070;
        int borderColor = isHovered ? 0xFFFF66FF : 0xFFFF1493;
        int textColor = isHovered ? 0xFFFFFFFF : 0xFFFFCCFF;

        // The second fill colour is the base colour with its top byte lowered by 0x20, so
        // 0x80FF1493 becomes 0x60FF1493.
        CyberRenderUtil.renderCyberFrame(
                graphics,
                this.m_252754_(),
                this.m_252907_(),
                this.m_5711_(),
                this.m_93694_(),
                baseColor,
                baseColor - 0x20000000,
                borderColor,
                6
        );

        String text = this.m_6035_().getString();

        PoseStack pose = graphics.m_280168_();
        // The matching pop at the end keeps this scale and translation from reaching later
        // drawing.
        pose.m_85836_();

        float scale = 1f;
        float centerX = this.m_252754_() + this.m_5711_() / 2f;
        float centerY = this.m_252907_() + this.m_93694_() / 2f;

        int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(text);
        int textHeight = 8;

        // Divided by scale because the translation is applied after scaling. With scale 1, a
        // button at x 10 with width 100 and text width 40 gives centerX 60 and textX 40.
        float textX = (centerX - (textWidth * scale / 2f)) / scale;
        float textY = (centerY - (textHeight * scale / 2f)) / scale;

        pose.m_85841_(scale, scale, scale);
        pose.m_252880_(textX, textY, 0.0F);

        graphics.m_280056_(Minecraft.m_91087_().f_91062_, text, 0, 0, textColor, false);

        pose.m_85849_();
    }
}
