// Stand-in for Iron's Spellbooks (not served here): only what the mod calls.
package io.redspace.ironsspellbooks.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A spell scroll; its tooltip tells the spell's damage. */
public class Scroll extends Item {
    private final double damage;

    public Scroll(double damage) {
        super(new ResourceLocation("irons_spellbooks", "scroll"));
        this.damage = damage;
    }

    @Override
    public void appendHoverText(ItemStack stack, List<Component> tooltip) {
        tooltip.add(Component.m_237113_(" Damage: " + damage));
    }
}
