// Stand-in for Minecraft's ServerGamePacketListenerImpl (net.minecraft.server.network), written for this project; not Mojang's code.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.Connection;
import net.minecraft.network.PacketSendListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

// A player's server-side connection; packets sent and disconnect reasons are only recorded.
public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();
    public final List<Component> disconnectReasons = new ArrayList<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {}

    public void m_9829_(Packet<?> packet) { m_243119_(packet, null); }

    public void m_243119_(Packet<?> packet, PacketSendListener listener) { sent.add(packet); }

    public void m_9942_(Component reason) { disconnectReasons.add(reason); }
}
