/*
 * Registers the stats capability class and attaches a provider under sarox:stats to every player
 * entity that lacks one. On each clone it copies stats from the old player object to the new one,
 * and at login it sends the current stats to the client.
 */
package gvop.sarox;

import gvop.sarox.changeable.PlayerStats;
import gvop.sarox.done.PlayerStatsProvider;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class PlayerStatsEvents {
    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // The presence check keeps a second provider from being attached when the entity already
        // exposes the capability.
        if (event.getObject() instanceof Player &&
                !event.getObject().getCapability(PlayerStatsProvider.PLAYER_STATS).isPresent()) {
            event.addCapability(
                    new ResourceLocation("sarox", "stats"),
                    new PlayerStatsProvider());
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Copies only when both the old and the new player expose the capability; otherwise the
        // new player keeps its defaults.
        event.getOriginal().getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(oldStats -> {
            event.getEntity().getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(newStats -> {
                newStats.copyFrom(oldStats);
            });
        });
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Another login handler in this package also loads stored stats and syncs; this one sends
        // whatever the capability holds when it runs.
        if (event.getEntity() instanceof ServerPlayer player) {
            player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {
                stats.syncToClient(player);
            });
        }
    }

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(PlayerStats.class);
    }
}
