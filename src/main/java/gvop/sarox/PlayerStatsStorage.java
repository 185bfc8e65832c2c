/*
 * Stores per-player stats in one NBT file, sarox_stats.dat, keyed by player name, with a static
 * in-memory cache in front of it that every caller in the JVM shares. Loads return the cached
 * object when one is present. Saves rewrite the whole file with one entry replaced and then cache
 * the saved object.
 */
package gvop.sarox;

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

public class PlayerStatsStorage {
    private static final String STATS_FILE = "sarox_stats.dat";
    /**
     * Later loads return the same instance from here, so callers that change it see each other's
     * changes until clearCache runs.
     */
    private static final Map<String, PlayerStats> cachedStats = new HashMap<>();
    // Names whose stored entry could not be read: saves leave that entry alone until it is read.
    private static final Set<String> unreadStats = new HashSet<>();
    
    public static File getStatsFile(MinecraftServer server) {
        return server.m_129843_(LevelResource.f_78176_).resolve(STATS_FILE).toFile();
    }
    
    /**
     * Other players' entries survive because the whole root is read back first and only this
     * name's entry is replaced. On an IOException the trace is printed and the cache keeps its old
     * entry, since the put comes after the write.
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
            
            // Кэшируем данные
            cachedStats.put(playerName, stats);
            
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public static PlayerStats loadPlayerStats(MinecraftServer server, String playerName) {
        // Сначала проверяем кэш
        if (cachedStats.containsKey(playerName)) {
            return cachedStats.get(playerName);
        }
        
        // A missing file, a name not in the file, or a read error all give fresh default stats.
        // Those are cached too, so later calls return that same object, except after a read error.
        try {
            // Cleared first, so a name blocked by an earlier failed read is unblocked once this
            // attempt gets through without an IOException.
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
            // Left uncached, so the next load retries the file.
            return new PlayerStats();
        }
        
        PlayerStats newStats = new PlayerStats();
        cachedStats.put(playerName, newStats);
        return newStats;
    }
    
    /**
     * Names in unreadStats stay blocked from saving.
     */
    public static void clearCache() {
        cachedStats.clear();
    }
}
