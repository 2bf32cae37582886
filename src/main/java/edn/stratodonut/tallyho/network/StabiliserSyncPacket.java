/*
 * Forwards a stabiliser vector for a CameraEntity2 turret from the client to the server. The
 * server stores it on the entity and rebroadcasts it as a StabiliserSyncPacketClient to every
 * client tracking that entity. On the wire, the id goes through m_130130_ followed by three
 * doubles, so the vector keeps full precision. The buffer constructor reads the fields back in
 * that order.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.camera.entity.CameraEntity2;
import edn.stratodonut.tallyho.camera.entity.IStabilisedTurret;

import javax.annotation.Nonnull;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class StabiliserSyncPacket extends SimplePacketBase {
    //from client to server
    final int id;
    final Vec3 stab;

    public StabiliserSyncPacket(CameraEntity2 entity, @Nonnull Vec3 stab) {
        this.id = entity.m_19879_();
        this.stab = stab;
    }

    public StabiliserSyncPacket(FriendlyByteBuf buf) {
        this.id = buf.m_130242_();
        this.stab = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.m_130130_(this.id);
        buf.writeDouble(this.stab.f_82479_);
        buf.writeDouble(this.stab.f_82480_);
        buf.writeDouble(this.stab.f_82481_);
    }

    @Override
    public boolean handle(NetworkEvent.Context context) {
        // Handled directly rather than through enqueueWork. If there is no sender, the packet is
        // dropped.
        ServerPlayer serverPlayer = context.getSender();
        if (serverPlayer != null) {
            Entity e = serverPlayer.m_9236_().m_6815_(id);

            // The entity must be both an IStabilisedTurret and a CameraEntity2. An entity that is
            // only one of the two is ignored.
            if (e instanceof IStabilisedTurret t && e instanceof CameraEntity2 ce) {
                // If the camera is not possessed, the update is dropped, so neither the server
                // copy nor any tracking client changes.
                if(ce.isPossessed()) {
                    //Copy turret rotation data to local copy
                    t.syncStab(stab);
                    //Send to all clients tracking the entity
                    CreateTypePacketHandler.getChannel().send(PacketDistributor.TRACKING_ENTITY.with(() ->e), new StabiliserSyncPacketClient(ce, this.stab));
                }
            }
        }
        return true;
    }
}
