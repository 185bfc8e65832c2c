// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.client.gui;

/** Every glyph is 6 pixels wide here. */
public class Font {
    public int m_92895_(String text) {
        return text.length() * 6;
    }
}
