/*
 * A client-to-server request with no payload. When the sender's f_36078_ is at least 31, it passes
 * -31 to m_6749_, adds one stat point, syncs the stats back to that player and saves them under
 * the player's name string.
 */
package gvop.sarox.done;

import gvop.sarox.changeable.PlayerStats;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ExperienceToPointPacket {
    public ExperienceToPointPacket() {}

    public ExperienceToPointPacket(FriendlyByteBuf buf) {}

    public void encode(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Nothing changes if the sender is missing, is below 31, or lacks the stats
            // capability.
            if (player != null && player.f_36078_ >= 31) {
                player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent((PlayerStats stats) -> {
                    player.m_6749_(-31);
                    stats.addPoints(1);
                    stats.syncToClient(player);
                    PlayerStatsStorage.savePlayerStats(player.m_20194_(), player.m_7755_().getString(), stats);
                });
            }
        });
        // Called straight away, outside the queued work, so the packet is marked handled even when
        // that work does nothing.
        ctx.get().setPacketHandled(true);
    }
}
