// Stand-in for Minecraft's Connection (net.minecraft.network), written for this project; not Mojang's code.
package net.minecraft.network;

import net.minecraft.network.protocol.PacketFlow;

// Carries nothing: packets are recorded by the listener that sends them.
public class Connection {
    public Connection(PacketFlow receiving) {}
}
