/*
 * Carries a suppression factor to the client. There the factor is passed to the SuppressionTracker
 * and a bullet-whizz sound is played whose loudness grows with the factor.
 */
package edn.stratodonut.tallyho.network;

import edn.stratodonut.tallyho.AllSounds;
import edn.stratodonut.tallyho.client.SuppressionTracker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class ExplosionSuppressPacket  extends SuppressionPacket{
    public ExplosionSuppressPacket() {}
    public ExplosionSuppressPacket(float factor) {
        super(factor);
    }

    public ExplosionSuppressPacket(FriendlyByteBuf buf) {
        super(buf);
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        // The factor is the only payload.
        buffer.writeFloat(factor);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean handle(NetworkEvent.Context context) {
        context.enqueueWork(() -> {
            SuppressionTracker.get().overSuppress(factor);
            LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;
            if (localPlayer != null) {
                // The volume is factor / 5 capped at 1, so a factor of 2.5 gives 0.5 and any
                // factor of 5 or more gives 1. The pitch is 0.7 plus half of (r - 0.5), so r = 0.9
                // gives 0.9.
                localPlayer.m_5496_(AllSounds.BULLET_WHIZZ.get(), Math.min(factor / 5, 1), 0.7f + (localPlayer.m_217043_().m_188501_() - 0.5f)/2);
            }
        });
        return true;
    }
}
