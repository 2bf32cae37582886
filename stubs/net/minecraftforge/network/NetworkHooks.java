// Stand-in for Forge's NetworkHooks (net.minecraftforge.network), written for this project; not Forge's code.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class NetworkHooks {
    /** The spawn packet, carrying the entity's extra spawn data when it has any. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        if (!(entity instanceof IEntityAdditionalSpawnData extra)) return new ClientboundAddEntityPacket(entity);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        extra.writeSpawnData(buf);
        return new ClientboundAddEntityPacket(entity, buf);
    }
}
