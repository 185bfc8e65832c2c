// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class Player extends LivingEntity {
    public int f_36078_;
    public final InventoryMenu f_36095_ = new InventoryMenu();
    public AbstractContainerMenu f_36096_ = f_36095_;
    private final Inventory inventory = new Inventory();

    /** Offline-mode UUID from the name; other mods' attributes (max mana) are added to players. */
    public Player(ServerLevel level, String name) {
        super(level, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        addAttributes(ForgeRegistries.ATTRIBUTES.getValues());
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (level == null || stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, stack);
        level.m_7967_(item);
        return item;
    }

    public void m_6749_(int levels) {
        f_36078_ = Math.max(0, f_36078_ + levels);
    }

    /** Declared here, as in Minecraft: the mixin's target. */
    @Override
    public void m_8119_() {
        super.m_8119_();
    }
}
