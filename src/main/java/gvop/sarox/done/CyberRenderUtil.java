/*
 * Draws a framed panel: a gradient fill inset by one pixel on every side, plus L-shaped marks at
 * the four corners, while the straight edges between the corners stay open.
 */
package gvop.sarox.done;

import net.minecraft.client.gui.GuiGraphics;

public class CyberRenderUtil {
    public static void renderCyberFrame(GuiGraphics graphics, int x, int y, int width, int height, 
                                      int bgColor1, int bgColor2, int borderColor, int cornerLen) {
        // Background gradient
        graphics.m_280024_(x + 1, y + 1, x + width - 1, y + height - 1, bgColor1, bgColor2);
        
        // Modern cyberpunk corners
        int t = 1; // Border thickness
        
        // Top left
        graphics.m_280509_(x, y, x + cornerLen, y + t, borderColor);
        // Each corner is two 1-pixel strips of length cornerLen, one along the horizontal edge and
        // one along the vertical edge; if the width or height is under twice cornerLen, the strips
        // from opposite corners overlap.
        graphics.m_280509_(x, y, x + t, y + cornerLen, borderColor);
        
        // Top right
        graphics.m_280509_(x + width - cornerLen, y, x + width, y + t, borderColor);
        graphics.m_280509_(x + width - t, y, x + width, y + cornerLen, borderColor);
        
        // Bottom left
        graphics.m_280509_(x, y + height - t, x + cornerLen, y + height, borderColor);
        graphics.m_280509_(x, y + height - cornerLen, x + t, y + height, borderColor);
        
        // Bottom right
        graphics.m_280509_(x + width - cornerLen, y + height - t, x + width, y + height, borderColor);
        graphics.m_280509_(x + width - t, y + height - cornerLen, x + width, y + height, borderColor);
    }
}
