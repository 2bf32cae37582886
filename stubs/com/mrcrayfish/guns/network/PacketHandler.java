// Stand-in for MrCrayfish's gun mod PacketHandler (com.mrcrayfish.guns.network), written for this project; not that mod's code.
package com.mrcrayfish.guns.network;

import com.mrcrayfish.framework.api.network.FrameworkNetwork;

public class PacketHandler {
    private static final FrameworkNetwork PLAY_CHANNEL = new FrameworkNetwork();

    public static FrameworkNetwork getPlayChannel() {
        return PLAY_CHANNEL;
    }
}
