/*
 * Adjusts spell damage caused by a player using that player's magic damage stat; other event types
 * and non-player sources pass through unchanged.
 */
package gvop.sarox.done;

import gvop.sarox.changeable.PlayerStats;

import io.redspace.ironsspellbooks.api.events.SpellDamageEvent;

import net.minecraft.world.entity.player.Player;

public class IronsSpellsIntegration implements ISpellDamageModifier {
    @Override
    public void modifySpellDamage(Object eventObj) {
        if (!(eventObj instanceof SpellDamageEvent event)) return;
        if (!(event.getSpellDamageSource().m_7639_() instanceof Player player)) return;
        PlayerStats stats = PlayerStats.getStats(player);
        float baseDamage = event.getAmount();
        // Subtracts a flat 5 and adds twice the magic stat: base 10 with magic damage 3 gives 11.
        // No floor is applied, so low values can go negative.
        float modifiedDamage = baseDamage - 5.0f + (float)(stats.getMagicDamage() * 2);
        event.setAmount(modifiedDamage);
    }
}
