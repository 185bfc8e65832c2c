/*
 * Forwards spell damage events to an optional modifier, built only when irons_spellbooks is
 * loaded. The listener takes the base Event type and selects events by class name, so no spell mod
 * event class is named here. If construction fails, modifier stays null and the handler does
 * nothing.
 */
package gvop.sarox.done;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sarox")
public class SpellDamageHandler {

    private static ISpellDamageModifier modifier = null;

    static {
        // Loaded reflectively so the integration class is only touched when the mod is present
        if (ModList.get().isLoaded("irons_spellbooks")) {
            try {
                modifier = (ISpellDamageModifier) Class.forName("gvop.sarox.done.IronsSpellsIntegration")
                        .getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onSpellDamage(Event event) {
        if (modifier != null && event.getClass().getName().contains("SpellDamageEvent")) {
            modifier.modifySpellDamage(event);
        }
    }
}
