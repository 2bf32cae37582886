// Stand-in for Forge's ServerLifecycleHooks (net.minecraftforge.server), written for this project; not Forge's code.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Set by the host when it starts a server. */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
