/*
 * Starts a Game and checks what the mod sets up: its network channel, key mapping, stats
 * capability, command and event subscribers. The subscribers are seen working when a logged-in
 * player gets the stats capability and a mob kill is counted. A second test checks that
 * MixinAgent.FAILED is empty.
 */
package gvop.sarox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gvop.sarox.changeable.PlayerStats;
import gvop.sarox.changeable.SyncStatsPacket;
import gvop.sarox.done.ExperienceToPointPacket;
import gvop.sarox.done.LevelUpPacket;
import gvop.sarox.done.NetworkHandler;
import gvop.sarox.done.PlayerStatsProvider;
import gvop.sarox.done.PurchaseSlotPacket;

import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.mixin.MixinAgent;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void modStartsWithItsChannelHandlersCommandAndSubscribers() throws Exception {
        try (Game game = new Game()) {
            // Each packet class must keep its channel id, 0 to 3; Map equality compares the ids
            // but not the order.
            assertEquals(Map.of(SyncStatsPacket.class, 0, LevelUpPacket.class, 1, PurchaseSlotPacket.class, 2,
                    ExperienceToPointPacket.class, 3), NetworkHandler.CHANNEL.getMessages());
            assertEquals(List.of("key.sarox.open_rpg_menu"), KeyMapping.ALL.stream().map(KeyMapping::getName).toList());
            assertEquals(List.of(PlayerStats.class), ModLoader.CAPABILITIES.registered);
            // Exactly one suggestion, "sarox", is expected for "/sa".
            assertEquals(List.of("sarox"), game.server.getCommands().suggest(game.server.createCommandSourceStack(), "/sa"));

            ServerPlayer steve = game.server.login("Steve");
            assertTrue(steve.getCapability(PlayerStatsProvider.PLAYER_STATS).isPresent());
            game.kill(steve, new Mob(game.server.overworld()));
            // A single kill of a plain Mob gives a mob kill count of 1.
            assertEquals(1, Game.stats(steve).getMobKills());
        }
    }

    @Test
    void everyMixinIsApplied() {
        assertEquals(List.of(), MixinAgent.FAILED);
    }
}
