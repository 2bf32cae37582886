/*
 * Carries a missile tone sound id, a missile entity id and an interrupt flag to the client. The
 * client may stop the tone remembered from the last packet, records the new one, and plays it at
 * the vehicle's block position. It plays only when the player is riding and the id matches
 * ShipStoresManagement's next missile, or no ShipStoresManagement instance exists.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.missile.ShipStoresManagement;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class MissileTonePacket extends SimplePacketBase {
    ResourceLocation sound;
    int entityId;
    boolean interrupt;
    /**
     * Shared by all packets on the client, so an interrupt always stops the sound named by the
     * previous packet.
     */
    private static ResourceLocation lastSound = null;

    public MissileTonePacket() {}

    /**
     * Reads the sound, the id and the flag in the same order that write sends them.
     */
    public MissileTonePacket(FriendlyByteBuf buf) {
        this.sound = buf.m_130281_();
        this.entityId = buf.readInt();
        this.interrupt = buf.readBoolean();
    }

    /**
     * entityId is unboxed into the int field, so it must not be null.
     */
    public MissileTonePacket(ResourceLocation sound, Integer entityId, boolean interrupt) {
        this.sound = sound;
        this.entityId = entityId;
        this.interrupt = interrupt;
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130085_(sound);
        buffer.writeInt(entityId);
        buffer.writeBoolean(interrupt);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean handle(NetworkEvent.Context context) {

        context.enqueueWork(() -> {
            if (Minecraft.m_91087_().f_91074_ == null) return;
            if (lastSound != null && interrupt) Minecraft.m_91087_().m_91106_().m_120386_(lastSound, SoundSource.BLOCKS);
            // The sound is remembered before the play checks, so a later interrupt stops it even
            // when it was not played.
            lastSound = sound;
            Player player = Minecraft.m_91087_().f_91074_;
            if (player.m_20159_() && Minecraft.m_91087_().f_91073_ != null) {
                // With no next missile the id falls back to -1, which matches only a packet
                // carrying -1.
                if (ShipStoresManagement.getInstance() == null || ShipStoresManagement.getInstance().getNextMissileEntityId().orElse(-1) == entityId) {
                    BlockPos pos = player.m_20202_().m_20183_();
                    // Plays in SoundSource.BLOCKS, the same category used when stopping, at volume
                    // 1 and pitch 1.
                    Minecraft.m_91087_().f_91073_.m_245747_(pos, SoundEvent.m_262824_(sound), SoundSource.BLOCKS, 1.0f, 1.0f, false);
                }

            }
        });

        return true;
    }
}
