// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

/**
 * Stands in for an item stack: an item and a mutable count with no tags, so attribute modifiers
 * come only from the item.
 */
public class ItemStack {
    public static final int MAX_STACK = 64;
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final DecimalFormat f_41584_ = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private final Item item;
    private int count;

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item m_41720_() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return item.getDefaultAttributeModifiers(slot);
    }

    /**
     * The name, the item's own lines, the main-hand attack damage (the player's base 1 plus the
     * item's modifiers), then Forge's ItemTooltipEvent.
     */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237115_(item.getDescriptionId()));
        item.appendHoverText(this, lines);
        Multimap<Attribute, AttributeModifier> modifiers = m_41638_(EquipmentSlot.MAINHAND);
        if (modifiers.containsKey(Attributes.f_22281_)) {
            // Minecraft starts from the player's own attack damage base value and adds the
            // enchantment bonus; this stub starts from the default of 1 and adds none.
            double damage = Attributes.f_22281_.getDefaultValue()
                    + modifiers.get(Attributes.f_22281_).stream().mapToDouble(AttributeModifier::m_22218_).sum();
            lines.add(Component.m_237113_(""));
            lines.add(Component.m_237115_("item.modifiers.mainhand").m_130940_(ChatFormatting.GRAY));
            lines.add(Component.m_237113_(" " + f_41584_.format(damage) + " ")
                    .m_7220_(Component.m_237115_(Attributes.f_22281_.getDescriptionId())).m_130940_(ChatFormatting.DARK_GREEN));
        }
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
