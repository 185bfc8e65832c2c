// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.inventory;

/** Slot contents are not sent anywhere here; the calls are counted. */
public class AbstractContainerMenu {
    public int broadcasts;

    public void m_38946_() {
        broadcasts++;
    }

    public void m_182423_() {
        broadcasts++;
    }
}
