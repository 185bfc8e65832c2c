// Stand-in for the Curios API (not served here): only what the mod calls.
package top.theillusivec4.curios.api;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.ISlotType;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/** The slot types, and one handler per player (by UUID) holding a slot count per type. */
public class CuriosApi {
    private record SlotType(String getIdentifier, int getSize) implements ISlotType {
    }

    private static final Map<String, ISlotType> SLOTS = new LinkedHashMap<>();
    private static final Map<UUID, ICuriosItemHandler> HANDLERS = new HashMap<>();

    static {
        // Fixed slot types and sizes, unlike Curios, which loads slot types from data.
        SLOTS.put("ring", new SlotType("ring", 2));
        SLOTS.put("necklace", new SlotType("necklace", 1));
        SLOTS.put("belt", new SlotType("belt", 1));
        SLOTS.put("charm", new SlotType("charm", 0));
    }

    /**
     * The isClient flag is ignored here and one map serves both sides, unlike Curios, which keeps
     * client and server slot maps apart.
     */
    public static Map<String, ISlotType> getSlots(boolean isClient) {
        return SLOTS;
    }

    public static Helper getCuriosHelper() {
        return entity -> LazyOptional.of(() -> HANDLERS.computeIfAbsent(entity.m_20148_(), id -> new Handler()));
    }

    public interface Helper {
        LazyOptional<ICuriosItemHandler> getCuriosHandler(LivingEntity entity);
    }

    /** A slot type with no slots gives no stacks handler. */
    private static class Handler implements ICuriosItemHandler {
        private final Map<String, Integer> sizes = new HashMap<>();

        Handler() {
            SLOTS.values().forEach(type -> sizes.put(type.getIdentifier(), type.getSize()));
        }

        @Override
        public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
            int size = sizes.getOrDefault(identifier, 0);
            return size > 0 ? Optional.of(() -> size) : Optional.empty();
        }

        @Override
        public void growSlotType(String identifier, int amount) {
            sizes.merge(identifier, amount, Integer::sum);
        }
    }
}
