/*
 * On the client, rewrites the damage line of a scroll's tooltip to show damage adjusted by the
 * viewing player's magic damage stat. An item counts as a scroll only when irons_spellbooks is
 * loaded and the item's class simple name is exactly Scroll. The first line with a damage label, a
 * digit and no percent sign is replaced, and scanning stops there.
 */
package gvop.sarox.done;

import gvop.sarox.changeable.PlayerStats;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sarox", value = Dist.CLIENT)
public class ScrollTooltipHandler {

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        if (!ModList.get().isLoaded("irons_spellbooks")) {
            return;
        }

        String itemClass = event.getItemStack().m_41720_().getClass().getSimpleName();
        if (!itemClass.equals("Scroll")) {
            return;
        }

        Player player = event.getEntity();
        if (player == null) {
            return;
        }

        PlayerStats stats = PlayerStats.getStats(player);
        double magicBonus = stats.getMagicDamage();

        List<Component> tooltip = event.getToolTip();

        for (int i = 0; i < tooltip.size(); i++) {
            Component line = tooltip.get(i);
            String text = line.getString();

            if ((text.contains("Damage") || text.contains("Урон")) && !text.contains("%") && text.matches(".*\\d+.*")) {
                try {
                    // Keeps only digits and dots, so "Damage: 12.5" gives 12.5. Several numbers on
                    // one line are glued together. A result that fails to parse is dropped by the
                    // catch below, and the scan moves to the next line.
                    String numberPart = text.replaceAll("[^0-9.]", "");
                    if (!numberPart.isEmpty()) {
                        double baseDamage = Double.parseDouble(numberPart);
                        
                        // Base 12 with magic damage 3 gives 12 - 5 + 6 = 13.0.
                        double finalDamage = baseDamage - 5.0 + (magicBonus * 2);

                        String damageLabel = text.contains("Damage") ? "Damage" : "Урон";

                        ChatFormatting color = ChatFormatting.DARK_GREEN;

                        Component newLine = Component.m_237113_(" " + damageLabel + ": " + String.format("%.1f", finalDamage))
                                .m_130940_(color);

                        tooltip.set(i, newLine);
                        return;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }
}
