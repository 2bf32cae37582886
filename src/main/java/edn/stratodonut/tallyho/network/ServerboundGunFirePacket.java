/*
 * Signals a fire request that carries no payload, so write and the buffer constructor exchange no
 * bytes. On the server, the sending player fires through the ITurret that
 * CameraPossessionController reports them as possessing. Separately, they fire through a
 * GunMountEntity returned by m_20202_, so one packet can trigger both.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.camera.CameraPossessionController;
import edn.stratodonut.tallyho.camera.entity.ITurret;
import edn.stratodonut.tallyho.entity.GunMountEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ServerboundGunFirePacket extends SimplePacketBase {
    public ServerboundGunFirePacket() {}

    public ServerboundGunFirePacket(FriendlyByteBuf buf) {

    }

    @Override
    public void write(FriendlyByteBuf friendlyByteBuf) {

    }

    @Override
    public boolean handle(NetworkEvent.Context context) {
        // Runs directly in handle without enqueueWork. If there is no sender, the packet does
        // nothing.
        ServerPlayer serverPlayer = context.getSender();
        if(serverPlayer != null) {
            if(CameraPossessionController.getPossessingConductor(serverPlayer) instanceof ITurret turret) {
                turret.handleShoot(serverPlayer);
            }
            if(serverPlayer.m_20202_() instanceof GunMountEntity gunMount) {
                gunMount.handleShoot(serverPlayer);
            }
        }

        return true;
    }
}
