/*
 * Client-bound copy of StabiliserSyncPacket: the server sends it to the clients tracking a turret,
 * so their copy of the entity picks up the stabiliser vector. Its layout matches the serverbound
 * packet: the id through m_130130_, then three doubles. handle applies the vector to any
 * IStabilisedTurret found, except when that entity is f_91075_.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.camera.entity.CameraEntity2;
import edn.stratodonut.tallyho.camera.entity.IStabilisedTurret;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class StabiliserSyncPacketClient extends SimplePacketBase {
    final int id;
    final Vec3 stab;

    public StabiliserSyncPacketClient(CameraEntity2 entity, @Nonnull Vec3 stab) {
        this.id = entity.m_19879_();
        this.stab = stab;
    }

    public StabiliserSyncPacketClient(FriendlyByteBuf buf) {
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
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if(mc.f_91073_ != null) {
                // Skipped while f_91073_ is null. Unlike the serverbound handler, any
                // IStabilisedTurret qualifies here, whether or not it is a CameraEntity2.
                Entity e = mc.f_91073_.m_6815_(id);

                // The entity currently viewed through keeps its own stabiliser state
                if (e instanceof IStabilisedTurret t) {
                    // This is a reference comparison, so only that exact entity instance is
                    // excluded.
                    if(mc.f_91075_ != e) {
                        t.syncStab(stab);
                    }
                }
            }

        });
        return true;
    }
}
