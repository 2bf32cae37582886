/*
 * Asks the server to launch a MountedMissileEntity or to activate its guidance seeker, as chosen
 * by CommandType. Callers build packets through the Launch and ActivateSeeker factories. Each
 * packet is written as an int entity id followed by the enum through m_130068_, and read back in
 * the same order. On the server, the command runs only when both the sender and the missile are
 * mounted to ships and the world bounding boxes of those two ships intersect.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.entity.MountedMissileEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

import org.joml.primitives.AABBd;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public class SMSCommandPacket extends SimplePacketBase {

    public int entityID;
    private CommandType type;

    /**
     * Each constant holds a fixed val of 1 or 2, but write and the buffer constructor pass the
     * enum itself to m_130068_ and m_130066_ rather than val.
     */
    public enum CommandType {
        LAUNCH(1),
        SEEKER(2);
        public final int val;
        CommandType(int v) {val = v;}
    }

    public SMSCommandPacket() {}
    public static SMSCommandPacket Launch(int entityID) {
        return new SMSCommandPacket(entityID, CommandType.LAUNCH);
    }
    public static SMSCommandPacket ActivateSeeker(int entityID) {return new SMSCommandPacket(entityID, CommandType.SEEKER);}


    /**
     * Private, so commands are only built through Launch and ActivateSeeker, which always pair an
     * id with a valid CommandType.
     */
    private SMSCommandPacket(int entityID, CommandType type) {
        this.entityID = entityID;
        this.type = type;
    }

    public SMSCommandPacket(FriendlyByteBuf buf) {
        this.entityID = buf.readInt();
        this.type = buf.m_130066_(CommandType.class);
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(this.entityID);
        buffer.m_130068_(type);
    }

    @Override
    public boolean handle(NetworkEvent.Context context) {
        context.enqueueWork(() -> {
            Entity e = context.getSender().m_9236_().m_6815_(this.entityID);
            Ship senderShip = VSGameUtilsKt.getShipMountedTo(context.getSender());
            // missileShip stays null when no entity matches the id, which makes the check below
            // fail.
            Ship missileShip = e == null ? null : VSGameUtilsKt.getShipMountedTo(e);
            // As with the stores panel, only a player mounted on the missile's ship, or on a ship
            // touching its box, commands it.
            if(e instanceof MountedMissileEntity missile && senderShip != null && missileShip != null
                    && senderShip.getWorldAABB().intersectsAABB(new AABBd(missileShip.getWorldAABB()))) {
                switch(type) {
                    case LAUNCH -> {
                        // Before launch, the guidance code is set to the missile ship's slug. A
                        // missile without guidance still launches, just without that code.
                        if (missile.getGuidance() != null) missile.getGuidance().setCode(missileShip.getSlug());
                        missile.launch();
                    }
                    case SEEKER -> {
                        // For a missile without guidance, SEEKER does nothing.
                        if(missile.getGuidance() != null) {
                            missile.getGuidance().activateSeeker();
                        }
                    }
                }
            }
        });
        return true;
    }
}
