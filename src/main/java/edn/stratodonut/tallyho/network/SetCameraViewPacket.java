/*
 * Tells the client which entity to view through, using an id written with m_130130_ and read with
 * m_130242_. handle passes the entity to m_91118_ only when it is a CameraEntity2 or a Player. For
 * a camera, it also clears two input fields on f_91074_ and calls m_6862_(false). For a
 * RemoteCameraEntity, it also calls m_109818_ on f_91060_.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.camera.entity.CameraEntity2;
import edn.stratodonut.tallyho.camera.entity.RemoteCameraEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class SetCameraViewPacket extends SimplePacketBase {
    private final int id;

    public SetCameraViewPacket(Entity camera) {
        this.id = camera.m_19879_();
    }
    public SetCameraViewPacket(FriendlyByteBuf buf) {
        this.id = buf.m_130242_();
    }
    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130130_(this.id);
    }

    @Override
    public boolean handle(NetworkEvent.Context context) {
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // An id that matches neither a CameraEntity2 nor a Player leaves the view unchanged.
            Entity entity = mc.f_91073_.m_6815_(this.id);
            boolean isCamera = entity instanceof CameraEntity2;
            if (isCamera || entity instanceof Player) {
                mc.m_91118_(entity);
                if(isCamera) {
                    if (mc.f_91074_ != null) {
                        // Done only when switching to a camera, and only if f_91074_ exists.
                        // Switching back to a Player leaves these fields as they are.
                        mc.f_91074_.f_20902_ = mc.f_91074_.f_20900_ = 0;
                        mc.f_91074_.m_6862_(false);
                    }
                }

                if (entity instanceof RemoteCameraEntity) {
                    mc.f_91060_.m_109818_();
                }
            }
        });
        return true;
    }
}
