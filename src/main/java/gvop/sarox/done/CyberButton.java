/*
 * A button with the same framed look and pressed tracking as CuriosButton, except that its label
 * is wrapped in ⟨ ⟩ and centred with integer arithmetic instead of through the pose stack.
 */
package gvop.sarox.done;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class CyberButton extends Button {
    private boolean pressed = false;

    public CyberButton(int x, int y, int width, int height, Component message, OnPress onPress) {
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
        
        CyberRenderUtil.renderCyberFrame(graphics, m_252754_(), m_252907_(), m_5711_(), m_93694_(), base, base - 0x20000000, borderColor, 6);

        String text = m_6035_().getString();
        // Labels that already contain ⟨ or 《 are left alone, so text that brings its own brackets
        // is not wrapped a second time.
        if (!text.contains("⟨") && !text.contains("《")) {
            text = "⟨ " + text + " ⟩"; // Modern cyber text symbols
        }

        int textColor = hovered ? 0xFFFFFFFF : 0xFF1DE9E9;
        // Integer centring: a 150-wide button at x 20 with a 60-pixel label gives textX 20 + 45 =
        // 65; when the leftover space is odd, the half pixel is dropped.
        int textX = m_252754_() + (m_5711_() - Minecraft.m_91087_().f_91062_.m_92895_(text)) / 2;
        int textY = m_252907_() + (m_93694_() - 8) / 2;
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, text, textX, textY, textColor, false);
    }
}
