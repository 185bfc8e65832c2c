/*
 * Draws a button as an inset translucent panel with L-shaped strips at its four corners and a
 * centred label, choosing colours from m_5953_ for the mouse position. Drawing happens only in
 * m_87963_, which does not call super. A pressed flag is set in m_5691_ and cleared in m_7691_,
 * each time before delegating to Button, and isPressed exposes it.
 */
package gvop.sarox;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class CyberButton extends Button {
    /**
     * True from a call to m_5691_ until the next call to m_7691_; nothing else changes it.
     */
    private boolean pressed = false;

    public CyberButton(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message, onPress, f_252438_);
    }

    @Override
    public void m_5691_() {
        this.pressed = true;
        super.m_5691_();
    }

    @Override
    public void m_7691_(double mouseX, double mouseY) {
        this.pressed = false;
        super.m_7691_(mouseX, mouseY);
    }

    public boolean isPressed() {
        return pressed;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // This one flag picks the background, border and text colours below.
        boolean hovered = this.m_5953_(mouseX, mouseY);

        int bgColor = hovered ? 0xE01A1F24 : 0xE0101216;

        // The panel is inset one pixel on every side. The second colour is the first minus
        // 0x20000000, which lowers only the top byte, e.g. 0xE01A1F24 becomes 0xC01A1F24.
        graphics.m_280024_(
                this.m_252754_() + 1,
                this.m_252907_() + 1,
                this.m_252754_() + this.m_5711_() - 1,
                this.m_252907_() + this.m_93694_() - 1,
                bgColor,
                bgColor - 0x20000000
        );

        int borderColor = hovered ? 0xFF1DE9E9 : 0xFF2A9DD6;

        int borderThickness = 1;
        // Each corner gets two strips starting at that corner: one cornerSize wide and
        // borderThickness tall, one borderThickness wide and cornerSize tall, forming a 6-pixel L
        // with a 1-pixel line. The edges between corners are left undrawn.
        int cornerSize = 6;

        // Corner brackets: top-left
        graphics.m_280509_(
                this.m_252754_(), this.m_252907_(),
                this.m_252754_() + cornerSize, this.m_252907_() + borderThickness,
                borderColor
        );
        graphics.m_280509_(
                this.m_252754_(), this.m_252907_(),
                this.m_252754_() + borderThickness, this.m_252907_() + cornerSize,
                borderColor
        );

        // top-right
        graphics.m_280509_(
                this.m_252754_() + this.m_5711_() - cornerSize, this.m_252907_(),
                this.m_252754_() + this.m_5711_(), this.m_252907_() + borderThickness,
                borderColor
        );
        graphics.m_280509_(
                this.m_252754_() + this.m_5711_() - borderThickness, this.m_252907_(),
                this.m_252754_() + this.m_5711_(), this.m_252907_() + cornerSize,
                borderColor
        );

        // bottom-left
        graphics.m_280509_(
                this.m_252754_(), this.m_252907_() + this.m_93694_() - borderThickness,
                this.m_252754_() + cornerSize, this.m_252907_() + this.m_93694_(),
                borderColor
        );
        graphics.m_280509_(
                this.m_252754_(), this.m_252907_() + this.m_93694_() - cornerSize,
                this.m_252754_() + borderThickness, this.m_252907_() + this.m_93694_(),
                borderColor
        );

        // bottom-right
        graphics.m_280509_(
                this.m_252754_() + this.m_5711_() - cornerSize, this.m_252907_() + this.m_93694_() - borderThickness,
                this.m_252754_() + this.m_5711_(), this.m_252907_() + this.m_93694_(),
                borderColor
        );
        graphics.m_280509_(
                this.m_252754_() + this.m_5711_() - borderThickness, this.m_252907_() + this.m_93694_() - cornerSize,
                this.m_252754_() + this.m_5711_(), this.m_252907_() + this.m_93694_(),
                borderColor
        );

        String message = this.m_6035_().getString();

        if (!message.contains("\u27e8") && !message.contains("\u300a")) {
            message = "\u27e8 " + message + " \u27e9";
        }

        int textColor = hovered ? 0xFFFFFFFF : 0xFF1DE9E9;

        // Centring uses the width of the wrapped string, so the added brackets count: a 100-wide
        // button with 40-wide text starts the text 30 in.
        int textX = this.m_252754_() + (this.m_5711_() - Minecraft.m_91087_().f_91062_.m_92895_(message)) / 2;
        // Integer division: a 20-high button puts the text 6 below its top, a 15-high one 3.
        int textY = this.m_252907_() + (this.m_93694_() - 8) / 2;

        graphics.m_280056_(
                Minecraft.m_91087_().f_91062_,
                message,
                textX, textY,
                textColor,
                false
        );
    }
}
