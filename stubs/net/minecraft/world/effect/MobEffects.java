// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19601_ = new MobEffect("instant_health");
    public static final MobEffect f_19618_ = new MobEffect("saturation");
}
