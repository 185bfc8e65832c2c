/*
 * Carries a full snapshot of a player's stats, five ints and three doubles, and copies it into the
 * local player's PLAYER_STATS capability on the client. One constructor takes the values for
 * sending and encode writes them; the buffer constructor reads them back on arrival.
 */
package gvop.sarox;

import gvop.sarox.changeable.PlayerStats;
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

    public SyncStatsPacket(int level, int points, int mobKills, int blocksBroken,
                           int advancementCount, double strength, double maxHealth, double armor) {
        this.level = level;
        this.points = points;
        this.mobKills = mobKills;
        this.blocksBroken = blocksBroken;
        this.advancementCount = advancementCount;
        this.strength = strength;
        this.maxHealth = maxHealth;
        this.armor = armor;
    }

    /**
     * Reads in exactly encode's order, five 4-byte ints then three 8-byte doubles, 44 bytes in
     * all; changing either side alone misaligns every later field.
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
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The copy is queued through enqueueWork rather than done inline. If f_91074_ is null or
        // the capability is absent, the values are dropped.
        ctx.get().enqueueWork(() -> {
            // Код для клиента
            Minecraft mc = Minecraft.m_91087_();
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
                });
            }
        });
        // Marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
