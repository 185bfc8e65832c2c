// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /** The stand-in's items carry no enchantments, so no stack has an enchantment damage bonus. */
    public static float m_44833_(ItemStack stack, MobType type) {
        return 0.0f;
    }
}
