package gvop.sarox;

import gvop.sarox.changeable.PlayerStats;
import gvop.sarox.done.PlacedBlocksTracker;
import gvop.sarox.done.PlayerStatsProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Counts mob kills and broken blocks toward PlayerStats; blocks placed by players never count.
 */
public class ServerEventHandler {
    /**
     * Hold only the latest break per player; each break overwrites the previous entry.
     */
    private static final Map<UUID, Map<BlockPos, BlockState>> nearbyBlocksSnapshot = new HashMap<>();
    private static final Map<UUID, BlockPos> lastMinedPos = new HashMap<>();

    @SubscribeEvent
    public void onEntityDeath(LivingDeathEvent event) {
        // Prüfen, ob der Killer ein Spieler war
        if (event.getSource().m_7639_() instanceof ServerPlayer player) {
            LivingEntity entity = event.getEntity();

            // Schutz gegen Farmen: Wenn das Mob vom Spawner kommt, zählt es nicht!
            if (!entity.getPersistentData().m_128471_("FromSpawner")) {
                player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent((PlayerStats stats) -> {
                    stats.addMobKill();
                    stats.saveAndSync(player); // Speichert auf Festplatte & sendet an Client
                });
            }
        }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player) || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        BlockState brokenBlock = event.getState();
        BlockPos breakPos = event.getPos();

        // Dieser Blocktyp wird beim Abbau nicht gezählt
        if (brokenBlock.m_60713_(Blocks.f_50652_)) {
            return;
        }

        // Prüfen ob Spieler-platziert (geblacklisted)
        PlacedBlocksTracker tracker = PlacedBlocksTracker.get(level);
        if (tracker.isPlayerPlaced(breakPos)) {
            return;
        }

        // Speichere existierende Blöcke in der Umgebung VOR dem Abbau
        UUID playerId = player.m_20148_();
        // Radius 2 scans a 5x5x5 cube around the broken block, 124 positions without the centre.
        Map<BlockPos, BlockState> beforeSnapshot = captureNearbyBlocks(level, breakPos, 2);

        // Schedule: Auf dem Server-Thread prüfen wie viele Blöcke fehlen
        level.m_7654_().execute(() -> checkAndCountMissingBlocks(player, level, breakPos, beforeSnapshot));

        // Speichern für nachfolgende Ticks
        nearbyBlocksSnapshot.put(playerId, beforeSnapshot);
        lastMinedPos.put(playerId, breakPos);
    }

    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Every placement by a player on the server is recorded, so a later break at that position
        // earns nothing.
        if (!(event.getEntity() instanceof Player) || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        PlacedBlocksTracker.get(level).addPlacedBlock(event.getPos());
    }

    /**
     * Speichert alle nicht-Luft Blöcke in der Umgebung vor dem Abbau
     */
    private Map<BlockPos, BlockState> captureNearbyBlocks(ServerLevel level, BlockPos center, int radius) {
        Map<BlockPos, BlockState> snapshot = new HashMap<>();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    if (x == 0 && y == 0 && z == 0)
                        continue; // Center überspringen

                    BlockPos checkPos = center.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);

                    // Nur echte Blöcke speichern (keine Luft)
                    if (!state.m_60795_() && !state.m_60713_(Blocks.f_50627_)) {
                        snapshot.put(checkPos.m_7949_(), state);
                    }
                }
            }
        }
        return snapshot;
    }

    /**
     * Prüft wie viele Blöcke in der Umgebung fehlen
     */
    private void checkAndCountMissingBlocks(ServerPlayer player, ServerLevel level, BlockPos minedPos,
            Map<BlockPos, BlockState> beforeSnapshot) {
        PlacedBlocksTracker tracker = PlacedBlocksTracker.get(level);
        int missingBlocks = 0;

        for (Map.Entry<BlockPos, BlockState> entry : beforeSnapshot.entrySet()) {
            BlockPos pos = entry.getKey();
            BlockState before = entry.getValue();
            BlockState after = level.m_8055_(pos);

            // Block fehlt wenn: war da, ist jetzt weg, UND nicht spieler-platziert
            if (!after.m_60795_() && !tracker.isPlayerPlaced(pos)) {
                // Block ist noch da
                continue;
            }

            if (after.m_60795_() && !before.m_60713_(Blocks.f_50652_)) {
                // Block jetzt weg
                if (tracker.isPlayerPlaced(pos)) {
                    continue; // Spieler-platziert, nicht zählen
                }
                missingBlocks++;
            }
        }

        // Auch den direkt abgebauten Block zählen (ist aber nicht im Snapshot)
        if (!tracker.isPlayerPlaced(minedPos)) {
            BlockState wasInWorld = beforeSnapshot.getOrDefault(minedPos, level.m_8055_(minedPos));
            if (!wasInWorld.m_60713_(Blocks.f_50652_)) {
                missingBlocks++;
            }
        }

        // Example: the mined block plus two vanished neighbours give 3 increments, and each may
        // cross the per-point threshold; stats are saved once afterwards.
        if (missingBlocks > 0) {
            final int finalMissingBlocks = missingBlocks;
            player.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent((PlayerStats stats) -> {
                for (int i = 0; i < finalMissingBlocks; i++) {
                    stats.addBlockBroken();
                }
                stats.saveAndSync(player);
            });
        }
    }
}
