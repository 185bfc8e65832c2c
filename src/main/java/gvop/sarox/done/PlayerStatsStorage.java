package gvop.sarox.done;

import gvop.sarox.changeable.PlayerStats;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

/**
 * All players share one file in the world folder, keyed by player name. A static cache holds every
 * entry that has been loaded or saved.
 */
public class PlayerStatsStorage {

    private static final String STATS_FILE = "sarox_stats.dat";
    private static final Map<String, PlayerStats> cachedStats = new HashMap<>();
    /** Names whose stored entry could not be read: saves leave that entry alone until it is read. */
    private static final Set<String> unreadStats = new HashSet<>();

    public static File getStatsFile(MinecraftServer server) {
        return server.m_129843_(LevelResource.f_78176_).resolve(STATS_FILE).toFile();
    }

    /**
     * Reads the whole file, replaces this player's tag and writes everything back, so other
     * players' entries are kept. On IOException the error is printed and the cache is left
     * unchanged.
     */
    public static void savePlayerStats(MinecraftServer server, String playerName, PlayerStats stats) {
        if (unreadStats.contains(playerName)) {
            return;
        }
        try {
            File file = getStatsFile(server);
            file.getParentFile().mkdirs();

            CompoundTag rootTag;
            if (file.exists()) {
                rootTag = NbtIo.m_128937_(file);
            } else {
                rootTag = new CompoundTag();
            }

            CompoundTag playerTag = stats.save();
            rootTag.m_128365_(playerName, playerTag);

            NbtIo.m_128944_(rootTag, file);

            cachedStats.put(playerName, stats);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached instance when there is one, so callers share one object per name until
     * clearCache. A missing file or a missing entry gives fresh stats, which are cached too, so
     * the file is not read again for that name. A read failure gives fresh stats that are not
     * cached, so the next load reads the file again.
     */
    public static PlayerStats loadPlayerStats(MinecraftServer server, String playerName) {
        if (cachedStats.containsKey(playerName)) {
            return cachedStats.get(playerName);
        }

        try {
            unreadStats.remove(playerName);
            File file = getStatsFile(server);

            if (!file.exists()) {
                PlayerStats newStats = new PlayerStats();
                cachedStats.put(playerName, newStats);
                return newStats;
            }

            CompoundTag rootTag = NbtIo.m_128937_(file);

            if (rootTag.m_128441_(playerName)) {
                PlayerStats stats = new PlayerStats();
                stats.load(rootTag.m_128469_(playerName));
                cachedStats.put(playerName, stats);
                return stats;
            }
        } catch (IOException e) {
            e.printStackTrace();
            unreadStats.add(playerName);
            return new PlayerStats();
        }

        PlayerStats newStats = new PlayerStats();
        cachedStats.put(playerName, newStats);
        return newStats;
    }

    public static void clearCache() {
        cachedStats.clear();
    }
}
