// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package com.mojang.blaze3d.vertex;

/** Nothing is drawn here, so the transforms are not kept. */
public class PoseStack {
    public void m_85836_() {
    }

    public void m_85849_() {
    }

    public void m_85841_(float x, float y, float z) {
    }

    public void m_252880_(float x, float y, float z) {
    }
}
