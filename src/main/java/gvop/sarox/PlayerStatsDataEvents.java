/*
 * Saves and restores each player's stats through PlayerStatsStorage, keyed by the player's name
 * string. Stored stats are copied into the capability and synced on login and on respawn after
 * death. The capability is saved on logout, on death, after advancements, and for every online
 * player when the server stops. Only the first advancement a player earns in a tick counts toward
 * points. The storage cache is cleared both when the server is stopping and after it has stopped.
 */
package gvop.sarox;

import gvop.sarox.changeable.PlayerStats;
import gvop.sarox.done.PlayerStatsProvider;
import gvop.sarox.done.PlayerStatsStorage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class PlayerStatsDataEvents {
    /**
     * Server tick of each player's last counted advancement; it is read together with the set
     * below.
     */
    private static final Map<UUID, Integer> lastAdvancementTick = new HashMap<>();
    /**
     * Players whose counted advancement fell in the current tick; each entry is removed by a task
     * queued when it was added.
     */
    private static final Set<UUID> gotAdvancementThisTick = new HashSet<>();

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        String playerName = player.m_7755_().getString();
        // The stored stats replace the capability's contents before the sync, so the client sees
        // the saved values.
        PlayerStats loadedStats = PlayerStatsStorage.loadPlayerStats(player.m_20194_(), playerName);

        player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {
            stats.copyFrom(loadedStats);
            stats.syncToClient(player);
        });
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        String playerName = player.m_7755_().getString();
        player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {
            PlayerStatsStorage.savePlayerStats(player.m_20194_(), playerName, stats);
        });
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        String playerName = player.m_7755_().getString();
        player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {
            // Saving at death stores the stats under the same name that the respawn handler then
            // loads.
            PlayerStatsStorage.savePlayerStats(player.m_20194_(), playerName, stats);
        });
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        String playerName = player.m_7755_().getString();
        // Respawn after death reloads from storage instead of trusting the capability's current
        // contents; back from the End nothing was saved, and the clone holds the stats.
        PlayerStats loadedStats = PlayerStatsStorage.loadPlayerStats(player.m_20194_(), playerName);

        player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {
            if (!event.isEndConquered()) {
                stats.copyFrom(loadedStats);
            }
            // Respawn effects and the sync run in both cases.
            stats.applyRespawnEffects(player);
            stats.syncToClient(player);
        });
    }

    @SubscribeEvent
    public static void onAdvancementEarned(AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // An event while player.f_19797_ is below 40 is dropped entirely: nothing is recorded,
        // counted or saved.
        if (player.f_19797_ < 40) return;

        int currentTick = player.f_19797_;
        UUID id = player.m_20148_();

        // A further advancement in the same tick is not counted towards points
        if (lastAdvancementTick.getOrDefault(id, -1) == currentTick && gotAdvancementThisTick.contains(id)) {
            player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {
                String advancementId = event.getAdvancement().m_138327_().toString();
                if (!stats.hasAdvancement(advancementId)) {
                    stats.getObtainedAdvancements().add(advancementId);
                    PlayerStatsStorage.savePlayerStats(player.m_20194_(), player.m_7755_().getString(), stats);
                }
            });
            return;
        }

        lastAdvancementTick.put(id, currentTick);
        gotAdvancementThisTick.add(id);

        // Removal is queued on the server (tell; execute would run it at once on the server thread).
        // Until that task runs, further events in the same tick take the branch above.
        player.m_20194_().m_6937_(new TickTask(player.m_20194_().m_129921_(), () -> gotAdvancementThisTick.remove(id)));

        String advancementId = event.getAdvancement().m_138327_().toString();

        player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {
            // This repeats addAdvancement's own duplicate test, so an ID that is already known
            // causes no sync or save.
            if (!stats.hasAdvancement(advancementId)) {
                stats.addAdvancement(advancementId);
                stats.syncToClient(player);
                PlayerStatsStorage.savePlayerStats(player.m_20194_(), player.m_7755_().getString(), stats);
            }
        });
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Each online player is saved before the cache is cleared.
        event.getServer().m_6846_().m_11314_().forEach(player -> {
            String playerName = player.m_7755_().getString();
            player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {
                PlayerStatsStorage.savePlayerStats(player.m_20194_(), playerName, stats);
            });
        });

        PlayerStatsStorage.clearCache();
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The players leaving after ServerStoppingEvent are saved, and so cached, again; another
        // world opened in the same game must not start with them.
        PlayerStatsStorage.clearCache();
    }
}
