/*
 * An entity a player looks through. Using it makes it the player's camera, and the client is told
 * with SetCameraViewPacket; stopViewing hands the player back its own view. On a ship its yaw and
 * pitch are kept in the ship's frame, and aim turns it toward a world direction. Each tick starts
 * by recording the position and packet count that CameraMovePacket measures moves against.
 */
package edn.stratodonut.tallyho.camera.entity;

import edn.stratodonut.tallyho.camera.CameraClientHandler;
import edn.stratodonut.tallyho.camera.CameraPossessionController;
import edn.stratodonut.tallyho.network.CreateTypePacketHandler;
import edn.stratodonut.tallyho.network.SetCameraViewPacket;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

public class CameraEntity2 extends Entity {
    public double firstGoodX, firstGoodY, firstGoodZ;
    public double lastGoodX, lastGoodY, lastGoodZ;
    public int receivedMovePacketCount, knownMovePacketCount;

    public CameraEntity2(EntityType<?> type, Level level) {
        super(type, level);
    }

    public float getFOV() {
        return 70;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Moves arriving this tick are measured from here.
        firstGoodX = lastGoodX = m_20185_();
        firstGoodY = lastGoodY = m_20186_();
        firstGoodZ = lastGoodZ = m_20189_();
        knownMovePacketCount = receivedMovePacketCount;
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (isPossessed() || CameraPossessionController.isPossessingConductor(player)) return InteractionResult.FAIL;
        if (player instanceof ServerPlayer sp) {
            sp.m_9213_(this);
            CreateTypePacketHandler.getChannel().send(PacketDistributor.PLAYER.with(() -> sp), new SetCameraViewPacket(this));
        }
        return InteractionResult.SUCCESS;
    }

    public void stopViewing(ServerPlayer player) {
        player.m_9213_(player);
        CreateTypePacketHandler.getChannel().send(PacketDistributor.PLAYER.with(() -> player), new SetCameraViewPacket(player));
    }

    public boolean isPossessed() {
        return m_9236_().f_46443_ ? CameraClientHandler.isPossessed(this) : getPossessor() != null;
    }

    /**
     * The server player whose camera this is, or null.
     */
    @Nullable
    public ServerPlayer getPossessor() {
        for (Player p : m_9236_().m_6907_()) {
            if (p instanceof ServerPlayer sp && sp.m_8954_() == this) return sp;
        }
        return null;
    }

    @Nullable
    protected Ship getShip() {
        return VSGameUtilsKt.getShipManaging(this);
    }

    public Vec3 toWorld(Vec3 dir) {
        Ship s = getShip();
        return s == null ? dir : VectorConversionsMCKt.toMinecraft(s.getShipToWorld().transformDirection(VectorConversionsMCKt.toJOML(dir)));
    }

    public Vec3 toLocal(Vec3 dir) {
        Ship s = getShip();
        return s == null ? dir : VectorConversionsMCKt.toMinecraft(s.getWorldToShip().transformDirection(VectorConversionsMCKt.toJOML(dir)));
    }

    /**
     * Where the camera stands in the world.
     */
    public Vec3 worldPos() {
        Ship s = getShip();
        return s == null ? m_20182_() : VectorConversionsMCKt.toMinecraft(s.getShipToWorld().transformPosition(VectorConversionsMCKt.toJOML(m_20182_())));
    }

    /**
     * Turns the camera to look along a world direction.
     */
    public void aim(Vec3 worldDir) {
        Vec3 d = toLocal(worldDir);
        m_146922_(yawOf(d));
        m_146926_(pitchOf(d));
    }

    public static float yawOf(Vec3 d) {
        return Mth.m_14177_((float) Math.toDegrees(Mth.m_14136_(d.f_82481_, d.f_82479_)) - 90.0F);
    }

    public static float pitchOf(Vec3 d) {
        return (float) -Math.toDegrees(Mth.m_14136_(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)));
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
    }
}
