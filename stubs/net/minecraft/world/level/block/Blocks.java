// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air", true, false);
    public static final Block f_50627_ = new Block("cave_air", true, false);
    public static final Block STONE = new Block("stone", false, false);
    public static final Block f_50652_ = new Block("cobblestone", false, false);
    public static final Block TORCH = new Block("torch", false, true);
}
