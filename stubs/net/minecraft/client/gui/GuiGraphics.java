// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

/** Keeps what was drawn: strings, textures and tooltip lines. */
public class GuiGraphics {
    public final List<String> strings = new ArrayList<>();
    private final List<int[]> positions = new ArrayList<>();
    public final List<String> textures = new ArrayList<>();
    public final List<String> tooltip = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(text);
        positions.add(new int[] { x, y });
        return x + font.m_92895_(text);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth,
            int textureHeight) {
        textures.add(texture + " at " + x + "," + y);
    }

    /** Where the first string with this text was drawn, or null. */
    public int[] positionOf(String text) {
        int index = strings.indexOf(text);
        return index < 0 ? null : positions.get(index);
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        lines.forEach(line -> tooltip.add(line.getString()));
    }
}
