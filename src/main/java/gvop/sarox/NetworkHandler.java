/*
 * Creates the mod's one network channel and registers its two packet types, each with encode,
 * decode and handle functions. Client and server must both report exactly the protocol string "1"
 * to connect.
 */
package gvop.sarox;

import gvop.sarox.changeable.SyncStatsPacket;
import gvop.sarox.done.LevelUpPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("sarox", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids follow call order: SyncStatsPacket gets 0 and LevelUpPacket gets 1. Both sides must
        // register in the same order, or a packet is decoded as the wrong type.
        int id = 0;
        CHANNEL.registerMessage(id++, SyncStatsPacket.class,
                SyncStatsPacket::encode,
                SyncStatsPacket::new,
                SyncStatsPacket::handle);
        CHANNEL.registerMessage(id++, LevelUpPacket.class,
                LevelUpPacket::encode,
                LevelUpPacket::new,
                LevelUpPacket::handle);
    }
}
