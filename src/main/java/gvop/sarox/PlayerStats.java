/*
 * Tracks one player's progression: counters for mob kills, broken blocks and new advancements turn
 * into points, and each point spent in levelUp raises the level along with strength, max health
 * and armor. The eight numeric fields are written by save, read by load, copied by copyFrom and
 * sent to the owning client by syncToClient. The advancement ID set goes only through save, load
 * and copyFrom.
 */
package gvop.sarox;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

public class PlayerStats {
    private int level = 1;
    private int points = 0;
    private int mobKills = 0;
    private int blocksBroken = 0;
    private int advancementCount = 0;
    private double strength = 0.0;
    private double maxHealth = 20.0;
    private double armor = 0.0;
    /**
     * Advancement IDs already counted, so the same ID is never counted twice.
     */
    private Set<String> obtainedAdvancements = new HashSet<>();

    /**
     * If the player lacks the capability, this returns a fresh default instance (level 1, 20.0 max
     * health) that no player holds.
     */
    public static PlayerStats getStats(Player player) {
        return player.getCapability(PlayerStatsProvider.PLAYER_STATS)
                .orElse(new PlayerStats());
    }

    public void addMobKill() {
        // Each counter resets to 0 when it reaches its threshold and grants exactly one point. For
        // example, the 300th kill takes the count from 299 to 0 and adds a point.
        mobKills++;
        if (mobKills >= 300) {
            mobKills = 0;
            points++;
        }
    }

    public void addBlockBroken() {
        blocksBroken++;
        if (blocksBroken >= 999) {
            blocksBroken = 0;
            points++;
        }
    }

    public void addAdvancement(String advancementId) {
        // Only a new ID moves the counter; every 7th new ID grants a point.
        if (!obtainedAdvancements.contains(advancementId)) {
            obtainedAdvancements.add(advancementId);
            advancementCount++;
            if (advancementCount >= 7) {
                advancementCount = 0;
                points++;
            }
        }
    }

    public boolean hasAdvancement(String advancementId) {
        return obtainedAdvancements.contains(advancementId);
    }

    public void levelUp() {
        // With no points this does nothing. Otherwise it spends one point on one level: level 3
        // with 2 points becomes level 4 with 1, plus 0.2 strength, 1.5 max health and 0.5 armor.
        if (points > 0) {
            level++;
            points--;

            strength += 0.2;
            maxHealth += 1.5;
            armor += 0.5;
        }
    }

    public void applyLevelUpEffects(ServerPlayer player) {
        // Both effects last 20 ticks (one second) at amplifier 149, with all three flags false.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19618_, 20, 149, false, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19601_, 20, 149, false, false, false));
    }

    public void applyRespawnEffects(ServerPlayer player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19601_, 20, 149, false, false, false));
    }

    public void addPoints(int amount) {
        this.points += amount;
    }

    /**
     * Grants levels without spending points, at the same rates per level as levelUp. Three levels
     * add 0.6 strength, 4.5 max health and 1.5 armor; a negative amount subtracts.
     */
    public void addLevels(int amount) {
        this.level += amount;
        this.strength += amount * 0.2;
        this.maxHealth += amount * 1.5;
        this.armor += amount * 0.5;
    }

    public void syncToClient(ServerPlayer player) {
        // The packet goes only to this player and does not include obtainedAdvancements.
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncStatsPacket(level, points, mobKills, blocksBroken, advancementCount, strength, maxHealth, armor)
        );
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("level", level);
        tag.m_128405_("points", points);
        tag.m_128405_("mobKills", mobKills);
        tag.m_128405_("blocksBroken", blocksBroken);
        tag.m_128405_("advancementCount", advancementCount);
        tag.m_128347_("strength", strength);
        tag.m_128347_("maxHealth", maxHealth);
        tag.m_128347_("armor", armor);

        ListTag advancementsList = new ListTag();
        for (String adv : obtainedAdvancements) {
            advancementsList.add(StringTag.m_129297_(adv));
        }
        tag.m_128365_("obtainedAdvancements", advancementsList);

        return tag;
    }

    public void load(CompoundTag tag) {
        // The keys must match the ones save writes.
        level = tag.m_128451_("level");
        points = tag.m_128451_("points");
        mobKills = tag.m_128451_("mobKills");
        blocksBroken = tag.m_128451_("blocksBroken");
        advancementCount = tag.m_128451_("advancementCount");
        strength = tag.m_128459_("strength");
        maxHealth = tag.m_128459_("maxHealth");
        armor = tag.m_128459_("armor");

        // The set is cleared first, so no entries from earlier state survive a load; it stays
        // empty when the list check fails.
        obtainedAdvancements.clear();
        if (tag.m_128425_("obtainedAdvancements", 9)) {
            ListTag advancementsList = tag.m_128437_("obtainedAdvancements", 8);
            for (int i = 0; i < advancementsList.size(); i++) {
                obtainedAdvancements.add(advancementsList.m_128778_(i));
            }
        }
    }

    public void copyFrom(PlayerStats other) {
        this.level = other.level;
        this.points = other.points;
        this.mobKills = other.mobKills;
        this.blocksBroken = other.blocksBroken;
        this.advancementCount = other.advancementCount;
        this.strength = other.strength;
        this.maxHealth = other.maxHealth;
        this.armor = other.armor;
        // The set is copied, so later changes to either instance's advancements do not reach the
        // other.
        this.obtainedAdvancements = new HashSet<>(other.obtainedAdvancements);
    }

    public void setLevel(int level) { this.level = level; }
    public void setPoints(int points) { this.points = points; }
    public void setMobKills(int mobKills) { this.mobKills = mobKills; }
    public void setBlocksBroken(int blocksBroken) { this.blocksBroken = blocksBroken; }
    public void setAdvancementCount(int advancementCount) { this.advancementCount = advancementCount; }
    public void setStrength(double strength) { this.strength = strength; }
    public void setMaxHealth(double maxHealth) { this.maxHealth = maxHealth; }
    public void setArmor(double armor) { this.armor = armor; }

    public int getLevel() { return level; }
    public int getPoints() { return points; }
    public int getMobKills() { return mobKills; }
    public int getBlocksBroken() { return blocksBroken; }
    public int getAdvancementCount() { return advancementCount; }
    public double getStrength() { return strength; }
    public double getMaxHealth() { return maxHealth; }
    public double getArmor() { return armor; }
    /**
     * Returns a copy; adding to it leaves this instance unchanged.
     */
    public Set<String> getObtainedAdvancements() { return new HashSet<>(obtainedAdvancements); }
}
