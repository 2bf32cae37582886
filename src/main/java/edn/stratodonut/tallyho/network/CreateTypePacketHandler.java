/*
 * Owns the mod's one network channel, tallyho:main, and registers every packet on it with the
 * direction it travels. A packet is written by its write method, read back through its
 * FriendlyByteBuf constructor, and on the receiving side handed the context in handle.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.TallyhoMod;

import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class CreateTypePacketHandler {
    /**
     * Both accept checks compare against this one string, so a client and a server with different
     * values refuse each other's channel.
     */
    private static final String VERSION = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(TallyhoMod.asResource("main"),
            () -> VERSION, VERSION::equals, VERSION::equals);
    /**
     * Each add takes the next id, so ids follow the order of the add calls in register, and both
     * sides must register the same list in the same order.
     */
    private static int nextId = 0;

    public static SimpleChannel getChannel() {
        return CHANNEL;
    }

    /**
     * Call once during setup, before any packet is sent. The ids run from 0 for CameraMovePacket
     * through 10 for TGPLazeTogglePacket, then from 11 for CameraMovePacketClient to 21 for
     * TGPChangeModePacketClient, so inserting a packet shifts every id after it.
     */
    public static void register() {
        NetworkDirection toServer = NetworkDirection.PLAY_TO_SERVER;
        add(CameraMovePacket.class, CameraMovePacket::new, toServer);
        add(DesignatePacket.class, DesignatePacket::new, toServer);
        add(DismountCameraPacket.class, DismountCameraPacket::new, toServer);
        add(GravitronStaticPacket.class, GravitronStaticPacket::new, toServer);
        add(RangePacket.class, RangePacket::new, toServer);
        add(SMSCommandPacket.class, SMSCommandPacket::new, toServer);
        add(SeatAdjustPacket.class, SeatAdjustPacket::new, toServer);
        add(ServerboundGunFirePacket.class, ServerboundGunFirePacket::new, toServer);
        add(StabiliserSyncPacket.class, StabiliserSyncPacket::new, toServer);
        add(TGPChangeModePacket.class, TGPChangeModePacket::new, toServer);
        add(TGPLazeTogglePacket.class, TGPLazeTogglePacket::new, toServer);

        // Packets from here on travel from server to client, and their handle runs on the client.
        NetworkDirection toClient = NetworkDirection.PLAY_TO_CLIENT;
        add(CameraMovePacketClient.class, CameraMovePacketClient::new, toClient);
        add(ExplosionSuppressPacket.class, ExplosionSuppressPacket::new, toClient);
        add(LimitF5Packet.class, LimitF5Packet::new, toClient);
        add(MissileTonePacket.class, MissileTonePacket::new, toClient);
        add(MissileVelocityPacket.class, MissileVelocityPacket::new, toClient);
        add(RecoilingCannonUpdatePacket.class, RecoilingCannonUpdatePacket::new, toClient);
        add(SeatSyncPacket.class, SeatSyncPacket::new, toClient);
        add(SetCameraViewPacket.class, SetCameraViewPacket::new, toClient);
        add(StabiliserSyncPacketClient.class, StabiliserSyncPacketClient::new, toClient);
        add(SuppressionPacket.class, SuppressionPacket::new, toClient);
        add(TGPChangeModePacketClient.class, TGPChangeModePacketClient::new, toClient);
    }

    private static <T extends SimplePacketBase> void add(Class<T> type, Function<FriendlyByteBuf, T> decoder, NetworkDirection direction) {
        // Every packet uses SimplePacketBase::write as its encoder, so the decoder must read
        // fields in the order write puts them; CameraMovePacketClient, for example, reads the id
        // varint and then the move packet.
        CHANNEL.messageBuilder(type, nextId++, direction)
                .encoder(SimplePacketBase::write)
                .decoder(decoder)
                .consumerNetworkThread((packet, context) -> {
                    // This runs on the network thread, so handle must pass game-state work to the
                    // main thread itself, as the packets shown do with enqueueWork. When handle
                    // returns false, the packet is not marked as handled.
                    if (packet.handle(context.get())) {
                        context.get().setPacketHandled(true);
                    }
                })
                .add();
    }
}
