// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.entity.ai.attributes;

/** Defaults as a player has them. */
public class Attributes {
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20.0);
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 1.0);
    public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor", 0.0);
}
