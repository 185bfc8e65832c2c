// Stand-in for Forge 47 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraftforge.network;

import java.util.concurrent.Executor;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** sender is the player a message came from (null on the client); work runs on that side. */
    public static class Context {
        private final ServerPlayer sender;
        private final Executor side;
        private boolean packetHandled;

        public Context(ServerPlayer sender, Executor side) {
            this.sender = sender;
            this.side = side;
        }

        public void enqueueWork(Runnable work) {
            side.execute(work);
        }

        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
