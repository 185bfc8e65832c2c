// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(ServerLevel level, ItemStack item) {
        super(level, "Item", UUID.randomUUID());
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
