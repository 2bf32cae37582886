// Stand-in for Forge's NetworkEvent (net.minecraftforge.network), written for this project; not Forge's code.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The sending player for client-to-server messages, null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        /** One JVM, one thread: the work runs at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** Delivery is synchronous, so there is nothing to acknowledge. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
