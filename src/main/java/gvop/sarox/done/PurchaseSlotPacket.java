/*
 * Carries one curio slot id from client to server and, on the server, trades 2 stats points for
 * one more slot of that type. The FriendlyByteBuf constructor must read exactly what encode
 * writes, which is a single string. handle queues the work and marks the packet handled at once.
 * The queued work needs a sender, the stats capability and a Curios handler, or nothing changes.
 */
package gvop.sarox.done;

import gvop.sarox.changeable.PlayerStats;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class PurchaseSlotPacket {
    private final String slotId;

    public PurchaseSlotPacket(String slotId) {
        this.slotId = slotId;
    }

    public PurchaseSlotPacket(FriendlyByteBuf buf) {
        this.slotId = buf.m_130277_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(slotId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(capability -> {
                    PlayerStats stats = (PlayerStats) capability;
                    // Buying an extra slot costs 2 points
                    if (stats.getPoints() >= 2) {
                        CuriosApi.getCuriosHelper().getCuriosHandler(player).ifPresent((ICuriosItemHandler handler) -> {
                            int currentSize = handler.getStacksHandler(slotId).map(ICurioStacksHandler::getSlots).orElse(0);
                            // An unknown slot id gives 0 here, so nothing grows and no points are
                            // taken. With 5 points and a one-slot type, the type grows to 2 slots
                            // and points drop to 3.
                            if (currentSize > 0) {
                                handler.growSlotType(slotId, 1);
                                stats.addPoints(-2);
                                stats.saveAndSync(player);
                            }
                        });
                    }
                });
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
