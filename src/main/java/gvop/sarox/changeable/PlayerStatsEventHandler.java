/*
 * Attaches a stats capability to every player entity and moves it between memory and
 * PlayerStatsStorage as the player's life goes on. Stats are loaded on join and respawn, copied to
 * the new entity on clone, and saved on logout, death, server stop and each recorded advancement.
 * Storage is keyed by the result of player.m_20194_() and the string of player.m_7755_(), not by
 * UUID. Advancements share two static collections that let only the first advancement in a given
 * tick take the full path; later ones in that tick are stored quietly.
 */
package gvop.sarox.changeable;

import gvop.sarox.done.PlayerStatsProvider;
import gvop.sarox.done.PlayerStatsStorage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import static gvop.sarox.done.PlayerStatsProvider.PLAYER_STATS;

// ========================================
// Обработчик событий
// ========================================

@Mod.EventBusSubscriber(modid = "sarox")
public class PlayerStatsEventHandler {

    /**
     * Keyed by player UUID; holds the f_19797_ value of the last advancement that got past the
     * same-tick guard, with -1 read for players not yet seen.
     */
    private static final Map<UUID, Integer> lastAdvancementTick = new HashMap<>();
    /**
     * UUIDs flagged during the current tick; entries are removed by the task queued further down,
     * not here.
     */
    private static final Set<UUID> gotAdvancementThisTick = new HashSet<>();

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // The isPresent check stops a second provider being attached under "sarox:stats" when the
        // entity already carries the capability.
        if (event.getObject() instanceof Player && !event.getObject().getCapability(PLAYER_STATS).isPresent()) {
            event.addCapability(new ResourceLocation("sarox", "stats"), new PlayerStatsProvider());
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Nothing is copied unless both the old and the new entity expose the capability; if
        // either is missing, the new entity keeps its own stats.
        event.getOriginal().getCapability(PLAYER_STATS).ifPresent(oldStats -> {
            event.getEntity().getCapability(PLAYER_STATS).ifPresent(newStats -> {
                newStats.copyFrom(oldStats);
            });
        });
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Loaded before the capability lookup, so the stored values replace whatever the
            // freshly attached capability holds.
            PlayerStats loadedStats = PlayerStatsStorage.loadPlayerStats(
                    player.m_20194_(), player.m_7755_().getString());

            player.getCapability(PLAYER_STATS).ifPresent(stats -> {
                // Копируем загруженные данные
                stats.copyFrom(loadedStats);

                // Для чистых игроков дополнительно настраиваем
                if (stats.getMaxMana() == 60.0 && stats.getLevel() == 0) {
                    // Runs only when the loaded stats show max mana exactly 60.0 and level 0; a
                    // player with any other value for either skips this setup entirely.
                    ModIntegration.setMaxMana(player, 60.0);
                    // Стартовый кубик выдаётся только один раз
                    if (!stats.hasReceivedStartingDice()) {
                        ModIntegration.giveEnigmaticDice(player, 1);
                        // Set right after the gift so the saved flag blocks a second dice on later
                        // joins that still meet the 60.0 and level 0 test.
                        stats.setReceivedStartingDice(true);
                    }
                }

                // Sync comes last so the client receives the copied values, not the attach-time
                // ones.
                stats.syncToClient(player);
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            player.getCapability(PLAYER_STATS).ifPresent(stats -> {
                PlayerStatsStorage.savePlayerStats(
                        player.m_20194_(), player.m_7755_().getString(), stats);
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            player.getCapability(PLAYER_STATS).ifPresent(stats -> {
                // Saving at death gives the reload in onPlayerRespawn the values the player held
                // when they died.
                PlayerStatsStorage.savePlayerStats(
                        player.m_20194_(), player.m_7755_().getString(), stats);
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerStats loadedStats = PlayerStatsStorage.loadPlayerStats(
                    player.m_20194_(), player.m_7755_().getString());

            player.getCapability(PLAYER_STATS).ifPresent(stats -> {
                // Stored data overwrites the capability first, so the respawn effects act on the
                // loaded values. Back from the End nothing was saved, and the clone holds the stats.
                if (!event.isEndConquered()) {
                    stats.copyFrom(loadedStats);
                }
                stats.applyRespawnEffects(player);
                stats.syncToClient(player);
            });
        }
    }

    @SubscribeEvent
    public static void onAdvancementEarned(AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Пропускаем начальные advancement (первые 2 секунды жизни игрока)
        if (player.f_19797_ < 40) {
            return;
        }

        String advancementId = event.getAdvancement().m_138327_().toString();

        // Крафтовые рецепты, корневые advancement и сбор мёда пропускаем
        if (advancementId.contains("minecraft:recipes/") ||
                advancementId.contains("/root") ||
                advancementId.startsWith("minecraft:husbandry/safely_harvest_honey")) {
            // Но помечаем их как выданные, если их еще нет
            player.getCapability(PLAYER_STATS).ifPresent(stats -> {
                // These ids are added straight to the set, without addAdvancement or a client
                // sync, so they only mark the advancement as seen; an id such as
                // "minecraft:story/root" matches "/root" and lands here.
                if (!stats.hasAdvancement(advancementId)) {
                    stats.getObtainedAdvancements().add(advancementId);
                    PlayerStatsStorage.savePlayerStats(
                            player.m_20194_(), player.m_7755_().getString(), stats);
                }
            });
            return;
        }

        // Защита от двойной выдачи
        int currentTick = player.f_19797_;
        UUID id = player.m_20148_();

        // Example: a first advancement at tick 500 stores 500 and sets the flag; a second one at
        // tick 500 matches both and is only recorded quietly. Because f_19797_ is at least 40
        // here, the -1 default never matches.
        if (lastAdvancementTick.getOrDefault(id, -1) == currentTick &&
                gotAdvancementThisTick.contains(id)) {
            player.getCapability(PLAYER_STATS).ifPresent(stats -> {
                if (!stats.hasAdvancement(advancementId)) {
                    stats.getObtainedAdvancements().add(advancementId);
                    PlayerStatsStorage.savePlayerStats(
                            player.m_20194_(), player.m_7755_().getString(), stats);
                }
            });
            return;
        }

        // The tick and the flag are both written before the stats change, so an advancement fired
        // later in the same tick hits the guard above.
        lastAdvancementTick.put(id, currentTick);
        gotAdvancementThisTick.add(id);

        // The flag is cleared by a task queued on the server (tell; execute would run it at once on
        // the server thread), so it stays set for the rest of the current tick. The guard needs
        // both this flag and a matching tick.
        player.m_20194_().m_6937_(new TickTask(player.m_20194_().m_129921_(), () -> gotAdvancementThisTick.remove(id)));

        // Only this path calls addAdvancement and syncs to the client; an id already held changes
        // nothing and is not saved again.
        player.getCapability(PLAYER_STATS).ifPresent(stats -> {
            if (!stats.hasAdvancement(advancementId)) {
                stats.addAdvancement(advancementId);
                stats.syncToClient(player);
                PlayerStatsStorage.savePlayerStats(
                        player.m_20194_(), player.m_7755_().getString(), stats);
            }
        });
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Every player in the list is saved before the cache is cleared below.
        event.getServer().m_6846_().m_11314_().forEach(player -> {
            player.getCapability(PLAYER_STATS).ifPresent(stats -> {
                PlayerStatsStorage.savePlayerStats(
                        player.m_20194_(), player.m_7755_().getString(), stats);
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

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // Registers PlayerStats as the capability type so the PLAYER_STATS lookups used above can
        // resolve.
        event.register(PlayerStats.class);
    }
}
