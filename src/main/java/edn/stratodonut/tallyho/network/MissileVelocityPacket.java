/*
 * Carries a missile entity id and a velocity vector to the client, where handle sets that velocity
 * on the matching MountedMissileEntity through m_20256_. On the wire the packet is one int id
 * followed by three floats. The velocity is therefore narrowed from double to float when written
 * and widened back when read. write and the buffer constructor must keep the same field order, or
 * every field after the first mismatch is misread.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.entity.MountedMissileEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class MissileVelocityPacket extends SimplePacketBase {


    int missile_id;
    Vec3 vel;

    public MissileVelocityPacket() {}

    public MissileVelocityPacket(FriendlyByteBuf buf) {
        missile_id = buf.readInt();
        float x = buf.readFloat();
        float y = buf.readFloat();
        float z = buf.readFloat();
        vel = new Vec3(x, y, z);
    }

    public MissileVelocityPacket(int missile_id, Vec3 vel) {
        this.missile_id = missile_id;
        this.vel = vel;
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeInt(missile_id);
        // The three components go out in the order the buffer constructor reads them back as x, y
        // and z.
        buffer.writeFloat((float) vel.f_82479_);
        buffer.writeFloat((float) vel.f_82480_);
        buffer.writeFloat((float) vel.f_82481_);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public boolean handle(NetworkEvent.Context context) {
        // Runs on the game thread through enqueueWork. Nothing happens while f_91073_ is null, or
        // when the id matches no entity or an entity that is not a MountedMissileEntity.
        context.enqueueWork(() -> {
            if (Minecraft.m_91087_().f_91073_ == null) return;

            Entity e = Minecraft.m_91087_().f_91073_.m_6815_(missile_id);
            if (e instanceof MountedMissileEntity) {
                e.m_20256_(this.vel);
            }
        });
        return true;
    }
}
