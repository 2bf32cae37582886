/*
 * Sends one boolean from the server to the client to set the RULE_LIMITF5 game rule in the
 * client's own level. When the rule is turned on and the current CameraType's m_90612_ is false,
 * the camera is forced to FIRST_PERSON.
 */
package edn.stratodonut.tallyho.network;

import com.simibubi.create.foundation.networking.SimplePacketBase;

import edn.stratodonut.tallyho.AllGameRules;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class LimitF5Packet extends SimplePacketBase {
    /**
     * The value to set, read and written as a single boolean.
     */
    boolean value;

    public LimitF5Packet() {}

    public LimitF5Packet(FriendlyByteBuf buf) {
        this.value = buf.readBoolean();
    }

    public LimitF5Packet(boolean value) {
        this.value = value;
    }

    @Override
    public void write(FriendlyByteBuf buffer) {
        buffer.writeBoolean(value);

    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean handle(NetworkEvent.Context context) {
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // With no local player the value is dropped, and a later packet is needed to set the
            // rule.
            if (mc.f_91074_ == null) {
                return;
            }
            GameRules.BooleanValue rule = mc.f_91074_.m_9236_().m_46469_().m_46170_(AllGameRules.RULE_LIMITF5);
            // Only the client's copy of the rule changes here. null is passed as the second
            // argument.
            rule.m_46246_(value, null);
            CameraType prev = mc.f_91066_.m_92176_();
            // Turning the rule off leaves the camera type as it was.
            if (value && !prev.m_90612_()) {
                mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
                // m_109106_ is only called when switching changed m_90612_, passing the m_91288_
                // entity or null to match the new type.
                if (prev.m_90612_() != mc.f_91066_.m_92176_().m_90612_()) {
                    mc.f_91063_.m_109106_(mc.f_91066_.m_92176_().m_90612_() ? mc.m_91288_() : null);
                }
            }
        });
        return true;
    }
}
