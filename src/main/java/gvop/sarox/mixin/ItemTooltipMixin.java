/*
 * After an item stack builds its tooltip lines, replaces the first attack damage line with a total
 * that follows the same rule DamageSourceMixin applies, shown in dark green. It needs a non-null
 * player with the stats capability, and main-hand attribute modifiers that include attack damage;
 * otherwise the lines stay as built. The list returned to the caller is edited in place.
 */
package gvop.sarox.mixin;

import com.google.common.collect.Multimap;

import gvop.sarox.done.PlayerStatsProvider;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public class ItemTooltipMixin {

    @Inject(method = "getTooltipLines", at = @At("RETURN"))
    private void modifyDamageTooltip(Player player, TooltipFlag flag, CallbackInfoReturnable<List<Component>> cir) {
        if (player == null) return;

        ItemStack stack = (ItemStack) (Object) this;

        player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {
            double strengthBonus = stats.getStrength();
            List<Component> tooltip = cir.getReturnValue();

            Multimap<Attribute, AttributeModifier> attributes =
                    stack.m_41638_(EquipmentSlot.MAINHAND);

            if (attributes.containsKey(Attributes.f_22281_)) {
                // Adds up m_22218_ of every main-hand attack damage modifier, without looking at
                // each modifier's operation.
                double weaponDamage = attributes.get(Attributes.f_22281_)
                        .stream()
                        .mapToDouble(AttributeModifier::m_22218_)
                        .sum();

                for (int i = 0; i < tooltip.size(); i++) {
                    Component line = tooltip.get(i);
                    String text = line.getString();

                    // The English words are matched case-insensitively and the other two only as
                    // written. The first line with a digit and any of these words is replaced,
                    // whatever stat it shows.
                    if (text.matches(".*\\d+.*") &&
                            (text.toLowerCase().contains("attack") ||
                                    text.toLowerCase().contains("damage") ||
                                    text.contains("урон") ||
                                    text.contains("атак"))) {

                        // Keeps the enchantment bonus the host's line holds, then applies the same
                        // minus 5 and plus strength as DamageSourceMixin. Modifiers summing to 6
                        // with strength 3 and no enchantment give 6 + 1 + 3 - 5 = 5.
                        double totalDamage = weaponDamage + 1.0
                                + EnchantmentHelper.m_44833_(stack, MobType.f_21640_) + strengthBonus - 5.0;

                        // The new line is a space, the total formatted with the stack's shared
                        // number format, another space, and the translated attack damage name.
                        MutableComponent newLine = Component.m_237113_(" ")
                                .m_7220_(Component.m_237113_(ItemStack.f_41584_.format(totalDamage))
                                        .m_130940_(ChatFormatting.DARK_GREEN))
                                .m_7220_(Component.m_237113_(" "))
                                .m_7220_(Component.m_237115_("attribute.name.generic.attack_damage")
                                        .m_130940_(ChatFormatting.DARK_GREEN));

                        tooltip.set(i, newLine);
                        // Leaves the lambda, so at most one line changes.
                        return;
                    }
                }
            }
        });
    }
}
