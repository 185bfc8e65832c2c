/*
 * A client-to-server request with no payload that levels up the sender's stats. The handler runs
 * on the server's work queue and acts only when the sender has at least one point. It then applies
 * the level-up and its effects, syncs the stats, and saves them under the player's name string.
 */
package gvop.sarox.done;

import gvop.sarox.changeable.PlayerStats;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class LevelUpPacket {
    public LevelUpPacket() {}
    public LevelUpPacket(FriendlyByteBuf buf) {}
    public void encode(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent((PlayerStats stats) -> {
                    // With zero or fewer points the request is ignored, and the player gets no
                    // feedback.
                    if (stats.getPoints() > 0) {
                        stats.levelUp(player);
                        stats.applyLevelUpEffects(player);
                        stats.syncToClient(player);
                        PlayerStatsStorage.savePlayerStats(player.m_20194_(), player.m_7755_().getString(), stats);
                        // A second sync and the f_36095_.m_182423_ call are submitted through
                        // three nested execute calls on the server, rather than run directly after
                        // the first sync.
                        player.m_20194_().execute(() -> {
                            player.m_20194_().execute(() -> {
                                player.m_20194_().execute(() -> {
                                    stats.syncToClient(player);
                                    player.f_36095_.m_182423_();
                                });
                            });
                        });
                    }
                });
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
