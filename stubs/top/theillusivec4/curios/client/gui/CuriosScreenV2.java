// Stand-in for the Curios API (not served here): only what the mod calls.
package top.theillusivec4.curios.client.gui;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** The Curios inventory screen. */
public class CuriosScreenV2 extends AbstractContainerScreen {
    public CuriosScreenV2(Player player) {
        super(Component.m_237113_("Curios"));
    }
}
