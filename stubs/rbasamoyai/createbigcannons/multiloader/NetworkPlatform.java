// Stand-in for Create Big Cannons' NetworkPlatform (rbasamoyai.createbigcannons.multiloader), written for this project; not CBC code.
package rbasamoyai.createbigcannons.multiloader;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

import rbasamoyai.createbigcannons.network.ClientboundCBCExplodePacket;

public class NetworkPlatform {
    /** Encodes the packet and, when the player is this client's player, decodes and handles it there. */
    public static void sendToClientPlayer(ClientboundCBCExplodePacket packet, ServerPlayer player) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        packet.write(buf);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.m_19879_() == player.m_19879_()) new ClientboundCBCExplodePacket(buf).handle();
    }
}
