// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final boolean air;
    private final boolean needsSupport;
    private final BlockState defaultState = new BlockState(this);

    /** needsSupport: the block goes when the block below it is removed (a torch, a flower). */
    public Block(String name, boolean air, boolean needsSupport) {
        this.name = name;
        this.air = air;
        this.needsSupport = needsSupport;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isAir() {
        return air;
    }

    public boolean needsSupport() {
        return needsSupport;
    }

    @Override
    public String toString() {
        return "Block{minecraft:" + name + "}";
    }
}
