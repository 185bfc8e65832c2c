/*
 * Rewrites the damage amount at the start of LivingEntity.hurt when the attacker is a player. It
 * takes off 5 and adds the strength stat, then takes off 5 more when the direct source is an
 * arrow. Melee 7 with strength 3 gives 5, and an arrow hit of 9 gives 2. Damage from other
 * attackers passes unchanged.
 */
package gvop.sarox.mixin;

import gvop.sarox.done.PlayerStatsProvider;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(LivingEntity.class)
public class DamageSourceMixin {

    @ModifyVariable(method = "hurt", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float modifyDamage(float damage, DamageSource source) {
        Entity attacker = source.m_7639_();
        Entity directSource = source.m_7640_();

        if (attacker instanceof Player player) {
            // Stays 0 without the stats capability. The result is not clamped at zero.
            float[] bonus = {0.0f};
            player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {
                bonus[0] = (float) stats.getStrength();
            });

            damage = damage - 5.0f + bonus[0];

            if (directSource instanceof AbstractArrow) {
                damage -= 5.0f;
            }
        }

        return damage;
    }
}
