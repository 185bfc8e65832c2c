/*
 * Carries a snapshot of eleven player stat values and applies it to the client player's stats
 * capability. The value constructor and encode build and write the message, and the buffer
 * constructor reads it back on arrival. handle then copies every field into the capability. encode
 * and the buffer constructor must use the same order and types, five ints then six doubles (68
 * bytes), or every later field would be misread.
 */
package gvop.sarox.changeable;

import gvop.sarox.done.PlayerStatsProvider;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncStatsPacket {
    private final int level;
    private final int points;
    private final int mobKills;
    private final int blocksBroken;
    private final int advancementCount;
    private final double strength;
    private final double maxHealth;
    private final double armor;
    private final double mana;
    private final double maxMana;
    private final double magicDamage;

    public SyncStatsPacket(int level, int points, int mobKills, int blocksBroken, int advancementCount, 
                          double strength, double maxHealth, double armor, double mana, double maxMana, double magicDamage) {
        this.level = level;
        this.points = points;
        this.mobKills = mobKills;
        this.blocksBroken = blocksBroken;
        this.advancementCount = advancementCount;
        this.strength = strength;
        this.maxHealth = maxHealth;
        this.armor = armor;
        this.mana = mana;
        this.maxMana = maxMana;
        this.magicDamage = magicDamage;
    }

    /**
     * Reads in exactly the order encode writes, so a new field must be added at the same position
     * in both.
     */
    public SyncStatsPacket(FriendlyByteBuf buf) {
        this.level = buf.readInt();
        this.points = buf.readInt();
        this.mobKills = buf.readInt();
        this.blocksBroken = buf.readInt();
        this.advancementCount = buf.readInt();
        this.strength = buf.readDouble();
        this.maxHealth = buf.readDouble();
        this.armor = buf.readDouble();
        this.mana = buf.readDouble();
        this.maxMana = buf.readDouble();
        this.magicDamage = buf.readDouble();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(level);
        buf.writeInt(points);
        buf.writeInt(mobKills);
        buf.writeInt(blocksBroken);
        buf.writeInt(advancementCount);
        buf.writeDouble(strength);
        buf.writeDouble(maxHealth);
        buf.writeDouble(armor);
        buf.writeDouble(mana);
        buf.writeDouble(maxMana);
        buf.writeDouble(magicDamage);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The update is queued onto the game thread instead of running on the thread that delivers
        // the packet.
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // With no player yet, or a player without the capability, the snapshot is dropped
            // without error.
            if (mc.f_91074_ != null) {
                mc.f_91074_.getCapability(PlayerStatsProvider.PLAYER_STATS).ifPresent(stats -> {
                    stats.setLevel(level);
                    stats.setPoints(points);
                    stats.setMobKills(mobKills);
                    stats.setBlocksBroken(blocksBroken);
                    stats.setAdvancementCount(advancementCount);
                    stats.setStrength(strength);
                    stats.setMaxHealth(maxHealth);
                    stats.setArmor(armor);
                    stats.setMana(mana);
                    stats.setMaxMana(maxMana);
                    stats.setMagicDamage(magicDamage);
                });
            }
        });
        // The packet is marked handled at once, outside the queued task, before the stats are
        // applied.
        ctx.get().setPacketHandled(true);
    }
}
