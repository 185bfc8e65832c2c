// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** A 176x166 container window in the middle of the screen; getGuiLeft/getGuiTop are Forge's. */
public class AbstractContainerScreen extends Screen {
    private int leftPos;
    private int topPos;

    public AbstractContainerScreen(Component title) {
        super(title);
    }

    @Override
    protected void m_7856_() {
        leftPos = (f_96543_ - 176) / 2;
        topPos = (f_96544_ - 166) / 2;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }
}
