/*
 * Reports whether three optional mods are loaded and wraps two calls into them; each call does
 * nothing when its mod is absent. The loaded flags are read once, when the class initializes, and
 * kept for the class's lifetime.
 */
package gvop.sarox.changeable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public class ModIntegration {
    private static final boolean HAS_ENIGMATIC_DICE = ModList.get().isLoaded("enigmaticdice");
    private static final boolean HAS_IRONS_SPELLS = ModList.get().isLoaded("irons_spellbooks");
    private static final boolean HAS_CURIOS = ModList.get().isLoaded("curios");

    public static boolean hasEnigmaticDice() {
        return HAS_ENIGMATIC_DICE;
    }

    public static boolean hasIronsSpells() {
        return HAS_IRONS_SPELLS;
    }

    /**
     * Gibt dem Spieler Enigmatic Dice (nur wenn Mod geladen)
     */
    public static void giveEnigmaticDice(ServerPlayer player, int amount) {
        if (!HAS_ENIGMATIC_DICE)
            return;

        // The item is looked up by registry id on every call, and amount sets the stack size.
        ItemStack dice = new ItemStack(
                ForgeRegistries.ITEMS.getValue(new ResourceLocation("enigmaticdice", "enigmatic_die")),
                amount);
        // When the inventory call returns false, the same stack is passed to the fallback call.
        if (!player.m_150109_().m_36054_(dice)) {
            player.m_36176_(dice, false);
        }
    }

    /**
     * Setzt Max Mana bei Iron's Spells (nur wenn Mod geladen)
     */
    public static void setMaxMana(ServerPlayer player, double amount) {
        if (!HAS_IRONS_SPELLS)
            return;

        // If the attribute is not registered, or the player has no instance of it, the method does
        // nothing.
        Attribute manaAttr = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("irons_spellbooks", "max_mana"));
        if (manaAttr != null) {
            AttributeInstance inst = player.m_21051_(manaAttr);
            if (inst != null) {
                inst.m_22100_(amount);
            }
        }
    }

    /**
     * Prüft ob Curios geladen ist
     */
    public static boolean hasCurios() {
        return HAS_CURIOS;
    }
}
