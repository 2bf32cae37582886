// Stand-in for Create Big Cannons' ClientboundCBCExplodePacket (rbasamoyai.createbigcannons.network), written for this project; not CBC code.
package rbasamoyai.createbigcannons.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Tells a client where an explosion went off, what it blew and how it pushes that client's player. */
public class ClientboundCBCExplodePacket {
    public enum ExplosionType { SHELL, FLAK }

    public final double x, y, z;
    public final float power;
    public final List<BlockPos> toBlow;
    public final float knockbackX, knockbackY, knockbackZ;
    public final ExplosionType type;

    public ClientboundCBCExplodePacket(double x, double y, double z, float power, List<BlockPos> toBlow,
                                       float knockbackX, float knockbackY, float knockbackZ, ExplosionType type) {
        this.x = x; this.y = y; this.z = z;
        this.power = power;
        this.toBlow = toBlow;
        this.knockbackX = knockbackX; this.knockbackY = knockbackY; this.knockbackZ = knockbackZ;
        this.type = type;
    }

    public ClientboundCBCExplodePacket(FriendlyByteBuf buf) {
        x = buf.readDouble(); y = buf.readDouble(); z = buf.readDouble();
        power = buf.readFloat();
        int n = buf.readInt();
        toBlow = new ArrayList<>(n);
        for (int i = 0; i < n; i++) toBlow.add(new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()));
        knockbackX = buf.readFloat(); knockbackY = buf.readFloat(); knockbackZ = buf.readFloat();
        type = buf.m_130066_(ExplosionType.class);
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeDouble(x).writeDouble(y).writeDouble(z).writeFloat(power).writeInt(toBlow.size());
        for (BlockPos p : toBlow) buf.writeInt(p.getX()).writeInt(p.m_123342_()).writeInt(p.getZ());
        buf.writeFloat(knockbackX).writeFloat(knockbackY).writeFloat(knockbackZ).m_130068_(type);
    }

    /** On the client: the explosion is recorded in the client level and the player is pushed. */
    public void handle() {
        Minecraft mc = Minecraft.m_91087_();
        // This stub never reads type and records a plain vanilla Explosion with no particles or
        // sound. Create Big Cannons instead rebuilds the shell or flak explosion that type names
        // on the client.
        Explosion explosion = new Explosion(mc.f_91073_, null, null, null, x, y, z, power, false, Level.ExplosionInteraction.NONE);
        explosion.m_46081_().addAll(toBlow);
        mc.f_91073_.explosions.add(explosion);
        mc.f_91074_.m_20256_(mc.f_91074_.m_20184_().m_82549_(new Vec3(knockbackX, knockbackY, knockbackZ)));
    }
}
