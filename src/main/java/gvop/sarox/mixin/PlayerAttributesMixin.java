/*
 * At the end of each player tick, pushes the player's stats onto attributes. Max health, and max
 * mana when irons_spellbooks is loaded, take the stat values as base values. Armor gets an
 * additive modifier under a fixed UUID. Health and mana are written only when the base value
 * differs, and armor only when the bonus differs from the last one applied; without the stats
 * capability nothing changes.
 */
package gvop.sarox.mixin;

import gvop.sarox.done.PlayerStatsProvider;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public class PlayerAttributesMixin {

    @Unique
    private static final UUID ARMOR_MODIFIER_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");

    @Unique
    private double sarox$lastArmorValue = -1;

    @Inject(method = "tick", at = @At("TAIL"))
    private void updateAttributes(CallbackInfo ci) {
        Player player = (Player) (Object) this;

        player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {

            AttributeInstance maxHealthAttr = player.m_21051_(Attributes.f_22276_);
            if (maxHealthAttr != null) {
                double targetHealth = stats.getMaxHealth();
                if (maxHealthAttr.m_22115_() != targetHealth) {
                    maxHealthAttr.m_22100_(targetHealth);
                    // Lowers current health to the new maximum: a stat of 30 with 36 health sets
                    // both to 30.
                    if (player.m_21223_() > targetHealth) {
                        player.m_21153_((float) targetHealth);
                    }
                }
            }

            AttributeInstance armorAttr = player.m_21051_(Attributes.f_22284_);
            if (armorAttr != null) {
                double armorBonus = stats.getArmor();

                // Only rebuild the armor modifier when the bonus changes
                if (sarox$lastArmorValue != armorBonus) {
                    AttributeModifier existingModifier = armorAttr.m_22111_(ARMOR_MODIFIER_UUID);
                    if (existingModifier != null) {
                        armorAttr.m_22120_(ARMOR_MODIFIER_UUID);
                    }

                    // A bonus of 0 or less leaves no modifier, so dropping from 4 to 0 removes the
                    // old +4 and adds nothing.
                    if (armorBonus > 0) {
                        AttributeModifier modifier = new AttributeModifier(
                                ARMOR_MODIFIER_UUID,
                                "sarox_armor_bonus",
                                armorBonus,
                                AttributeModifier.Operation.ADDITION
                        );
                        armorAttr.m_22125_(modifier);
                    }

                    sarox$lastArmorValue = armorBonus;
                }
            }

            if (ModList.get().isLoaded("irons_spellbooks")) {
                // Looked up by registry id on every tick. If the attribute is not registered or
                // the player lacks it, mana is left alone.
                Attribute manaAttribute =
                        ForgeRegistries.ATTRIBUTES.getValue(
                                new ResourceLocation("irons_spellbooks", "max_mana"));

                if (manaAttribute != null) {
                    AttributeInstance manaAttr = player.m_21051_(manaAttribute);
                    if (manaAttr != null && manaAttr.m_22115_() != stats.getMaxMana()) {
                        manaAttr.m_22100_(stats.getMaxMana());
                    }
                }
            }
        });
    }
}
