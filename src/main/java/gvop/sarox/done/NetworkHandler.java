/*
 * Creates the mod's single Forge network channel and registers each packet type it carries;
 * register has to run before any of these packets is sent.
 */
package gvop.sarox.done;

import gvop.sarox.changeable.SyncStatsPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both sides report version "1" and accept a peer only if its version string equals that
     * exactly.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("sarox", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids come from registration order: SyncStatsPacket 0, LevelUpPacket 1, PurchaseSlotPacket
        // 2, ExperienceToPointPacket 3. Each packet's buffer constructor serves as its decoder.
        // Reordering these calls or inserting one in the middle changes ids that both sides must
        // agree on.
        int id = 0;
        CHANNEL.registerMessage(id++, SyncStatsPacket.class, SyncStatsPacket::encode, SyncStatsPacket::new,
                SyncStatsPacket::handle);

        CHANNEL.registerMessage(id++, LevelUpPacket.class, LevelUpPacket::encode, LevelUpPacket::new,
                LevelUpPacket::handle);

        CHANNEL.registerMessage(id++, PurchaseSlotPacket.class, PurchaseSlotPacket::encode, PurchaseSlotPacket::new,
                PurchaseSlotPacket::handle);

        CHANNEL.registerMessage(id++, ExperienceToPointPacket.class, ExperienceToPointPacket::encode,
                ExperienceToPointPacket::new, ExperienceToPointPacket::handle);
    }
}
