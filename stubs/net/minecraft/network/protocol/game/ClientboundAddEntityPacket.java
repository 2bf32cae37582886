// Stand-in for Minecraft's ClientboundAddEntityPacket (net.minecraft.network.protocol.game), written for this project; not Mojang's code.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

// Spawns the client copy of a server entity (server and client share one JVM, so it keeps the entity itself).
public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final Entity entity;
    private final FriendlyByteBuf extraSpawnData;

    public ClientboundAddEntityPacket(Entity entity) { this(entity, null); }

    public ClientboundAddEntityPacket(Entity entity, FriendlyByteBuf extraSpawnData) {
        this.entity = entity; this.extraSpawnData = extraSpawnData;
    }

    public Entity spawnOn(ClientLevel level) {
        Entity copy = entity.m_6095_().m_20615_(level);
        copy.setId(entity.m_19879_());
        ServerLevel.copyState(entity, copy);
        copy.m_20088_().assignValues(entity.m_20088_().getAll());
        if (copy instanceof IEntityAdditionalSpawnData extra && extraSpawnData != null) extra.readSpawnData(extraSpawnData);
        level.m_7967_(copy);
        return copy;
    }
}
