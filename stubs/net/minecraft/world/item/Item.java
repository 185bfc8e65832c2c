// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ItemLike;

/**
 * Stands in for an item named by a ResourceLocation; unlike Minecraft, where a plain Item has no
 * attribute modifiers and swords add their own, any item built here with positive attackDamage
 * carries a main-hand attack damage modifier.
 */
public class Item implements ItemLike {
    private static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.fromString("cb3f55d3-645c-4f38-a497-9c13a33db5cf");
    private final ResourceLocation id;
    private final Multimap<Attribute, AttributeModifier> mainHandModifiers;

    public Item(ResourceLocation id) {
        this(id, 0);
    }

    /** attackDamage above 0 gives the item a main-hand attack damage modifier, as a sword has. */
    public Item(ResourceLocation id, double attackDamage) {
        this.id = id;
        this.mainHandModifiers = attackDamage > 0
                ? ImmutableMultimap.of(Attributes.f_22281_, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID,
                        "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION))
                : ImmutableMultimap.of();
    }

    @Override
    public Item asItem() {
        return this;
    }

    public String getDescriptionId() {
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? mainHandModifiers : ImmutableMultimap.of();
    }

    public void appendHoverText(ItemStack stack, List<Component> tooltip) {
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
