// Stand-in for Minecraft's ServerboundMovePlayerPacket (net.minecraft.network.protocol.game), written for this project; not Mojang's code.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;

// A move carries a position and/or a rotation; the getters fall back to the given default for what it lacks.
public abstract class ServerboundMovePlayerPacket {
    protected final double x, y, z;
    protected final float yRot, xRot;
    protected final boolean onGround, hasPos, hasRot;

    protected ServerboundMovePlayerPacket(double x, double y, double z, float yRot, float xRot, boolean onGround, boolean hasPos, boolean hasRot) {
        this.x = x; this.y = y; this.z = z; this.yRot = yRot; this.xRot = xRot;
        this.onGround = onGround; this.hasPos = hasPos; this.hasRot = hasRot;
    }

    public double m_134129_(double def) { return hasPos ? x : def; }
    public double m_134140_(double def) { return hasPos ? y : def; }
    public double m_134146_(double def) { return hasPos ? z : def; }
    public float m_134131_(float def) { return hasRot ? yRot : def; }
    public float m_134142_(float def) { return hasRot ? xRot : def; }
    public boolean m_134139_() { return onGround; }

    /**
     * Unlike Minecraft, where every move packet implements Packet and is handled by the server's
     * game listener, this stub implements no Packet interface, so it can't be passed to a
     * listener's send.
     */
    public static class PosRot extends ServerboundMovePlayerPacket {
        public PosRot(double x, double y, double z, float yRot, float xRot, boolean onGround) {
            super(x, y, z, yRot, xRot, onGround, true, true);
        }

        public static PosRot m_179687_(FriendlyByteBuf buf) {
            return new PosRot(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat(), buf.readBoolean());
        }

        public void m_5779_(FriendlyByteBuf buf) {
            buf.writeDouble(x); buf.writeDouble(y); buf.writeDouble(z);
            buf.writeFloat(yRot); buf.writeFloat(xRot);
            buf.writeBoolean(onGround);
        }
    }
}
