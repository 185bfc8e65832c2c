/*
 * A button that draws its own framed background through CyberRenderUtil and a centred label, and
 * tracks a pressed flag that m_5691_ sets and m_7691_ clears; isPressed hands that flag to other
 * code.
 */
package gvop.sarox.done;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class CuriosButton extends Button {
    /**
     * True from the last m_5691_ call until the next m_7691_ call; nothing else changes it.
     */
    private boolean pressed = false;

    public CuriosButton(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message, onPress, f_252438_);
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
        boolean hovered = m_5953_(mouseX, mouseY);
        int base = hovered ? 0xE01A1F24 : 0xE0101216;
        int borderColor = hovered ? 0xFF1DE9E9 : 0xFF2A9DD6;
        
        // base - 0x20000000 lowers the top byte by 0x20, so 0xE01A1F24 becomes 0xC01A1F24 as the
        // gradient's second colour.
        CyberRenderUtil.renderCyberFrame(graphics, m_252754_(), m_252907_(), m_5711_(), m_93694_(), base, base - 0x20000000, borderColor, 6);

        String text = m_6035_().getString();
        int textColor = hovered ? 0xFFFFFFFF : 0xFF1DE9E9;
        float scale = 1f;
        PoseStack poseStack = graphics.m_280168_();
        poseStack.m_85836_();
        float centerX = m_252754_() + m_5711_() / 2f;
        float centerY = m_252907_() + m_93694_() / 2f;
        int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(text);
        // A fixed 8 is used as the text height for vertical centring.
        int textHeight = 8;
        // With scale fixed at 1 the divisions change nothing: a button at x 10 with width 100 and
        // a 40-pixel-wide label gives centerX 60 and textX 40.
        float textX = (centerX - (textWidth * scale / 2f)) / scale;
        float textY = (centerY - (textHeight * scale / 2f)) / scale;
        poseStack.m_85841_(scale, scale, scale);
        poseStack.m_252880_(textX, textY, 0f); 
        // The label is drawn at 0,0 because the translation applied to the pose stack alone
        // positions it, and only between the m_85836_ and m_85849_ calls.
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, text, 0, 0, textColor, false);
        poseStack.m_85849_();
    }
}
