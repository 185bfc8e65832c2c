// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** 36 slots; selected is the hotbar slot 0-8. */
public class Inventory {
    public int f_35977_;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public List<ItemStack> getItems() {
        return items;
    }

    /** Fills stacks of the same item, then empty slots; false when some is left in the stack. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack slot = items.get(i);
            if (!slot.isEmpty() && slot.m_41720_() == stack.m_41720_()) {
                int moved = Math.min(stack.getCount(), ItemStack.MAX_STACK - slot.getCount());
                slot.setCount(slot.getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, new ItemStack(stack.m_41720_(), stack.getCount()));
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    public int count(Item item) {
        return items.stream().filter(s -> s.m_41720_() == item).mapToInt(ItemStack::getCount).sum();
    }
}
