/*
 * Animates its own width between 30 and 120 once per draw call: toward 120 while the pointer is
 * within the current width, back toward 30 otherwise. It then paints background, corner marks and
 * either the message or a one-character glyph. The hit test uses that animated width, so the
 * hovered area grows and shrinks with it.
 */
package gvop.sarox;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class SupportButton extends Button {
    private static final int COLLAPSED_WIDTH = 30;
    private static final int EXPANDED_WIDTH = 120;

    /**
     * currentWidth is the animated value shared by drawing and the hit test; targetWidth is
     * recomputed on every draw call.
     */
    private int currentWidth = COLLAPSED_WIDTH;
    private int targetWidth = COLLAPSED_WIDTH;
    private static final float ANIMATION_SPEED = 0.15f;

    public SupportButton(int x, int y, int height, Component message, Button.OnPress onPress) {
        super(x, y, COLLAPSED_WIDTH, height, message, onPress, f_252438_);
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        boolean hovered = this.m_5953_(mouseX, mouseY);

        // Определяем целевую ширину
        targetWidth = hovered ? EXPANDED_WIDTH : COLLAPSED_WIDTH;

        // Анимация изменения ширины
        if (currentWidth != targetWidth) {
            // Moves 15% of the remaining gap per draw call, truncated: from 30 toward 120 the
            // first step is (int)(90 × 0.15) = 13, giving 43. Progress is per frame, so the
            // animation runs faster at higher frame rates.
            float diff = targetWidth - currentWidth;
            int step = (int)(diff * ANIMATION_SPEED);
            // Минимальный шаг, чтобы анимация не застревала у цели
            if (step == 0) {
                step = diff > 0 ? 1 : -1;
            }
            currentWidth += step;
            // Snaps once within 1 of the target: at 118 the step of 1 gives 119, the gap is 1, and
            // width becomes exactly 120.
            if (Math.abs(targetWidth - currentWidth) < 2) {
                currentWidth = targetWidth;
            }
        }

        // The animated width is written into the inherited f_93618_ on each draw call.
        this.f_93618_ = currentWidth;

        // Рисуем стильную кнопку с анимированной шириной
        int base = hovered ? 0xE0FF1493 : 0xE0C01070;

        // Фон с градиентом
        graphics.m_280024_(
                this.m_252754_() + 1, this.m_252907_() + 1,
                this.m_252754_() + currentWidth - 1, this.m_252907_() + this.m_93694_() - 1,
                base, base - 0x15000000
        );

        // Неоновая рамка
        int borderColor = hovered ? 0xFFFF66FF : 0xFFFF1493;
        int cornerLen = 6;
        int t = 1;

        graphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + cornerLen, this.m_252907_() + t, borderColor);
        graphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + t, this.m_252907_() + cornerLen, borderColor);
        graphics.m_280509_(this.m_252754_() + currentWidth - cornerLen, this.m_252907_(), this.m_252754_() + currentWidth, this.m_252907_() + t, borderColor);
        graphics.m_280509_(this.m_252754_() + currentWidth - t, this.m_252907_(), this.m_252754_() + currentWidth, this.m_252907_() + cornerLen, borderColor);
        graphics.m_280509_(this.m_252754_(), this.m_252907_() + this.m_93694_() - t, this.m_252754_() + cornerLen, this.m_252907_() + this.m_93694_(), borderColor);
        graphics.m_280509_(this.m_252754_(), this.m_252907_() + this.m_93694_() - cornerLen, this.m_252754_() + t, this.m_252907_() + this.m_93694_(), borderColor);
        graphics.m_280509_(this.m_252754_() + currentWidth - cornerLen, this.m_252907_() + this.m_93694_() - t, this.m_252754_() + currentWidth, this.m_252907_() + this.m_93694_(), borderColor);
        graphics.m_280509_(this.m_252754_() + currentWidth - t, this.m_252907_() + this.m_93694_() - cornerLen, this.m_252754_() + currentWidth, this.m_252907_() + this.m_93694_(), borderColor);

        // Текст/иконка
        String text = currentWidth > COLLAPSED_WIDTH * 2 ? this.m_6035_().getString() : "\u2665";
        // The message replaces the single-character fallback only once currentWidth exceeds 60, so
        // the text appears partway through expanding.
        int textColor = hovered ? 0xFFFFFFFF : 0xFFFFCCFF;
        // Both label and glyph are centred on currentWidth, not the constructor's width, so they
        // stay centred while the button animates.
        int textX = this.m_252754_() + (currentWidth - Minecraft.m_91087_().f_91062_.m_92895_(text)) / 2;
        int textY = this.m_252907_() + (this.m_93694_() - 8) / 2;

        graphics.m_280056_(Minecraft.m_91087_().f_91062_, text, textX, textY, textColor, false);
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        // Right and bottom edges are exclusive, and the height comes from f_93619_.
        return mouseX >= this.m_252754_() && mouseX < this.m_252754_() + currentWidth &&
                mouseY >= this.m_252907_() && mouseY < this.m_252907_() + this.f_93619_;
    }
}
