/*
 * Holds one player's progression. Counters for mob kills, broken blocks and distinct advancements
 * each turn into a point when they reach a threshold, and levelUp spends points on a fixed set of
 * stat bonuses. Instances live in a player capability reached through getStats; save and load
 * write them to and read them from NBT, and copyFrom copies one into another. After a change,
 * callers push the values to the client with syncToClient, and saveAndSync also stores them
 * through PlayerStatsStorage.
 */
package gvop.sarox.changeable;

import gvop.sarox.done.NetworkHandler;
import gvop.sarox.done.PlayerStatsProvider;
import gvop.sarox.done.PlayerStatsStorage;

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
    private int level;
    private int points;
    private int mobKills;
    private int blocksBroken;
    private int advancementCount;
    private double strength;

    private double maxHealth;
    private double armor;
    private double mana;
    private double maxMana;
    private double magicDamage;

    // Tracking für Advancements um Duplikate zu vermeiden
    private Set<String> obtainedAdvancements = new HashSet<>();

    // Tracking ob Starting Dice bereits vergeben wurde
    private boolean hasReceivedStartingDice;

    /**
     * A new player starts at level 0 with 6 max health and 60 of 60 mana; strength, armor, points
     * and all counters start at zero.
     */
    public PlayerStats() {
        this.level = 0;
        this.maxHealth = 6.0; // 3 Herzen
        this.mana = 60.0;
        this.maxMana = 60.0;
        this.magicDamage = 0.0; // Kein Spell Power!
    }

    /**
     * When the capability is missing, this returns a new default instance that belongs to no
     * player, so changes made to it are not kept on the player.
     */
    public static PlayerStats getStats(Player player) {
        return player.getCapability(PlayerStatsProvider.PLAYER_STATS).orElse(new PlayerStats());
    }

    public void addMobKill() {
        // Every 250 kills become one point and the counter restarts: at 249, the next kill sets it
        // to 0 and raises points by 1.
        mobKills++;
        if (mobKills >= 250) {
            mobKills = 0;
            points++;
        }
    }

    public void addBlockBroken() {
        // Follows the same pattern, with one point per 993 broken blocks.
        blocksBroken++;
        if (blocksBroken >= 993) {
            blocksBroken = 0;
            points++;
        }
    }

    public void addAdvancement(String advancementId) {
        // Repeated ids are ignored, so seven distinct advancements earn one point however often
        // each one is reported.
        if (!obtainedAdvancements.contains(advancementId)) {
            obtainedAdvancements.add(advancementId);
            advancementCount++;
            if (advancementCount >= 7) {
                advancementCount = 0;
                points++;
            }
        }
    }

    public void levelUp(ServerPlayer player) {
        // With no points the call does nothing: no level, no dice and no refresh.
        if (points > 0) {
            level++;
            points--;

            // Level Up Bonus:
            strength += 0.3;
            // Each level adds the same amounts that addLevels uses for one level, so both paths
            // keep the stats in step with the level.
            maxHealth += 1.0;
            armor += 0.5;
            mana += 5.0;
            maxMana += 5.0;
            magicDamage += 0.15;

            // EnigmaticDice: 1
            ModIntegration.giveEnigmaticDice(player, 1);

            // Attributes + GUI neu berechnen (ohne Relog)
            forceRefreshPlayerAttributes(player);
        }
    }

    /**
     * Erzwingt ein komplettes Refresh von Attributen und GUI
     */
    private void forceRefreshPlayerAttributes(ServerPlayer player) {
        // Hotbar-Slot kurz wechseln und zurücksetzen, damit alles neu gesendet wird
        player.f_36095_.m_38946_(); // "broadcastChanges" = Obfuskiert
        // The switch and the restore run as two later server tasks, so the slot changes and is put
        // back on separate passes, not inside this call. From slot 8, (8 + 1) % 9 moves to slot 0,
        // then back to 8.
        player.m_20194_().execute(() -> {
            int currentSlot = player.m_150109_().f_35977_;
            player.m_150109_().f_35977_ = (currentSlot + 1) % 9;
            player.f_36096_.m_38946_(); // "broadcastChanges"
            player.m_20194_().execute(() -> {
                player.m_150109_().f_35977_ = currentSlot;
                player.f_36096_.m_38946_();
            });
        });
    }

    public void applyEffects(ServerPlayer player, boolean isStartingEffect) {
        // A starting effect applies only the first effect type. Any other call applies the second
        // type and then that same first type, each for 20 ticks with the same amplifier and flags.
        player.m_7292_(new MobEffectInstance(
                isStartingEffect ? MobEffects.f_19601_ : MobEffects.f_19618_, 20, 149, false, false, false));
        if (!isStartingEffect) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19601_, 20, 149, false, false, false));
        }
    }

    public void applyLevelUpEffects(ServerPlayer player) {
        applyEffects(player, false);
    }

    public void applyRespawnEffects(ServerPlayer player) {
        applyEffects(player, true);
    }

    /**
     * Setzt, ob die Starting Dice bereits vergeben wurden
     */
    public void setReceivedStartingDice(boolean value) {
        this.hasReceivedStartingDice = value;
    }

    // ========== FÜR /sarox COMMANDS ==========

    /**
     * Fügt Punkte hinzu (für /sarox add points)
     */
    public void addPoints(int amount) {
        // amount may be negative; the del command passes -amount.
        this.points += amount;
    }

    /**
     * Fügt Levels hinzu (für /sarox add levels) - erhöht ALLE Stats normal
     */
    public void addLevels(int amount) {
        // Unlike levelUp, this spends no points, gives no dice and does not refresh attributes,
        // and a negative amount subtracts. For amount 3 it adds 0.9 strength, 3 health, 1.5 armor,
        // 15 mana, 15 max mana and 0.45 magic damage.
        this.level += amount;
        // Stats werden NORMAL erhöht, nicht hardsetted!
        this.strength += amount * 0.3;
        this.maxHealth += amount * 1.0;
        this.armor += amount * 0.5;
        this.mana += amount * 5.0;
        this.maxMana += amount * 5.0;
        this.magicDamage += amount * 0.15;
    }

    // Synchronisiere Daten mit dem Client (Packet schicken)
    public void syncToClient(ServerPlayer player) {
        // The packet carries every field except the advancement set and the starting-dice flag.
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncStatsPacket(level, points, mobKills, blocksBroken, advancementCount, strength, maxHealth, armor,
                        mana, maxMana, magicDamage));
    }

    // Synct zuerst, dann speichert
    public void saveAndSync(ServerPlayer player) {
        // The client receives the values before they are written, so it has them even if the save
        // step throws.
        syncToClient(player);
        PlayerStatsStorage.savePlayerStats(
                player.m_20194_(),
                player.m_7755_().getString(), // Player name
                this);
    }

    public CompoundTag save() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128405_("level", level);
        nbt.m_128405_("points", points);
        nbt.m_128405_("mobKills", mobKills);
        nbt.m_128405_("blocksBroken", blocksBroken);
        nbt.m_128405_("advancementCount", advancementCount);
        nbt.m_128347_("strength", strength);
        nbt.m_128347_("maxHealth", maxHealth);
        nbt.m_128347_("armor", armor);
        nbt.m_128347_("mana", mana);
        nbt.m_128347_("maxMana", maxMana);
        nbt.m_128347_("magicDamage", magicDamage);
        nbt.m_128379_("hasDice", hasReceivedStartingDice);

        // Speichere Advancements Liste
        ListTag advancementsList = new ListTag();
        // The advancement ids are stored as a list of string tags under a single key.
        obtainedAdvancements.forEach(adv -> advancementsList.add(StringTag.m_129297_(adv)));
        nbt.m_128365_("obtainedAdvancements", advancementsList);

        return nbt;
    }

    public void load(CompoundTag nbt) {
        this.level = nbt.m_128451_("level");
        this.points = nbt.m_128451_("points");
        this.mobKills = nbt.m_128451_("mobKills");
        this.blocksBroken = nbt.m_128451_("blocksBroken");
        this.advancementCount = nbt.m_128451_("advancementCount");
        this.strength = nbt.m_128459_("strength");
        this.maxHealth = nbt.m_128459_("maxHealth");
        this.armor = nbt.m_128459_("armor");
        this.mana = nbt.m_128459_("mana");
        this.maxMana = nbt.m_128459_("maxMana");
        this.magicDamage = nbt.m_128459_("magicDamage");
        this.hasReceivedStartingDice = nbt.m_128471_("hasDice");

        // Advancements
        obtainedAdvancements.clear();
        // Without a list under that key, the set stays empty after the clear above. Clearing first
        // stops ids from an earlier state from surviving a reload.
        if (nbt.m_128425_("obtainedAdvancements", 9)) { // 9 = List Type
            ListTag advancementsList = nbt.m_128437_("obtainedAdvancements", 8); // 8 = String Type
            for (int i = 0; i < advancementsList.size(); i++) {
                obtainedAdvancements.add(advancementsList.m_128778_(i));
            }
        }
    }

    public void copyFrom(PlayerStats oldData) {
        this.level = oldData.level;
        this.points = oldData.points;
        this.mobKills = oldData.mobKills;
        this.blocksBroken = oldData.blocksBroken;
        this.advancementCount = oldData.advancementCount;
        this.strength = oldData.strength;
        this.maxHealth = oldData.maxHealth;
        this.armor = oldData.armor;
        this.mana = oldData.mana;
        this.maxMana = oldData.maxMana;
        this.magicDamage = oldData.magicDamage;
        // The set is copied so the old and new instances do not share one mutable set.
        this.obtainedAdvancements = new HashSet<>(oldData.obtainedAdvancements);
        this.hasReceivedStartingDice = oldData.hasReceivedStartingDice;
    }

    // Getter
    public int getLevel() {
        return level;
    }

    public int getPoints() {
        return points;
    }

    public int getMobKills() {
        return mobKills;
    }

    public int getBlocksBroken() {
        return blocksBroken;
    }

    public int getAdvancementCount() {
        return advancementCount;
    }

    public double getStrength() {
        return strength;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    public double getArmor() {
        return armor;
    }

    public double getMana() {
        return mana;
    }

    public double getMaxMana() {
        return maxMana;
    }

    public double getMagicDamage() {
        return magicDamage;
    }

    public Set<String> getObtainedAdvancements() {
        // Returns a copy, so changes to it do not reach the stored set.
        return new HashSet<>(obtainedAdvancements);
    }

    public boolean hasReceivedStartingDice() {
        return hasReceivedStartingDice;
    }

    // Helper um zu prüfen ob ein Advancement schon erhalten wurde
    public boolean hasAdvancement(String advancementId) {
        return obtainedAdvancements.contains(advancementId);
    }

    // ========== SETTER ==========

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setMobKills(int mobKills) {
        this.mobKills = mobKills;
    }

    public void setBlocksBroken(int blocksBroken) {
        this.blocksBroken = blocksBroken;
    }

    public void setAdvancementCount(int count) {
        this.advancementCount = count;
    }

    public void setStrength(double strength) {
        this.strength = strength;
    }

    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
    }

    public void setArmor(double armor) {
        this.armor = armor;
    }

    public void setMana(double mana) {
        this.mana = mana;
    }

    public void setMaxMana(double maxMana) {
        this.maxMana = maxMana;
    }

    public void setMagicDamage(double magicDamage) {
        this.magicDamage = magicDamage;
    }

}
