/*
 * Base for missile guidance. Subclasses supply tick and launch, while the base keeps a seeking
 * flag that activateSeeker sets and that round-trips through NBT under "Hot". Static helpers work
 * out a proportional-navigation velocity and choose a ship to lock. Only ships that lie inside a
 * box, within a cone around the forward vector and more than 16 blocks away are considered.
 */
package edn.stratodonut.tallyho.missile;

import edn.stratodonut.tallyho.AllSounds;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.network.CreateTypePacketHandler;
import edn.stratodonut.tallyho.network.MissileTonePacket;

import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.StreamSupport;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

public abstract class GuidanceComponent {
    protected Random random = new Random();
    protected boolean isSeeking = false;

    public abstract void tick(MountedMissileEntity missile);

    public void activateSeeker() {
        isSeeking = true;
    }

    public abstract boolean launch(MountedMissileEntity missile);

    public void setCode(String c) { }

    public boolean isSeeking() {
        return isSeeking;
    }

    public boolean canLaunch() {
        return true;
    }

    /**
     * A tag without "Hot" reads as false, which leaves the seeker off.
     */
    public void deserialiseNBT(@Nonnull CompoundTag nbt) {
        isSeeking = nbt.m_128471_("Hot");
    }

    @Nonnull
    public CompoundTag serialiseNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128379_("Hot", isSeeking);
        return nbt;
    }

    public static Vec3 ProportionalGuidance(Vec3 targetPos, Vec3 targetVel, Vec3 missilePos, Vec3 missileVel, float coefficient, float maxG) {
        // proportional navigation, acceleration limited to maxG
        Vec3 rel_pos = targetPos.m_82546_(missilePos);
        // Target velocity is scaled by 0.05 before the missile velocity is subtracted to give the
        // closing velocity.
        Vec3 v_r = targetVel.m_82490_(0.05).m_82546_(missileVel);

        // Line-of-sight rotation rate r×v/|r|²; when the two positions coincide the divisor is
        // zero and the components become infinite or NaN.
        Vec3 omega_r = rel_pos.m_82537_(v_r).m_82490_((1 / rel_pos.m_82526_(rel_pos)));
        // Acceleration grows with the coefficient and the closing speed and is perpendicular to
        // the missile's heading.
        Vec3 accel = missileVel.m_82541_().m_82537_(omega_r).m_82490_(-coefficient * v_r.m_82553_());

        // The result is a new velocity, not an acceleration: the acceleration's length is clamped
        // to [0, maxG] and then added to missileVel.
        return missileVel.m_82549_(accel.m_82541_().m_82490_(org.joml.Math.clamp(0, maxG, accel.m_82553_())));
    }

    /**
     * Sends the lock or seek tone to the players riding the missile's ship, every 20 ticks or at
     * once when interrupt is set.
     */
    protected static void sendTone(MountedMissileEntity missile, boolean locked, boolean interrupt) {
        if (missile.f_19797_ % 20 == 0 || interrupt) {
            // Both null checks run before getSlug is read, so a player or missile on no ship
            // is skipped.
            missile.m_9236_().m_6907_().stream()
                    .filter(player -> VSGameUtilsKt.getShipMountedTo(player) != null && VSGameUtilsKt.getShipMountedTo(
                            missile) != null &&
                            Objects.equals(VSGameUtilsKt.getShipMountedTo(player).getSlug(), VSGameUtilsKt.getShipMountedTo(missile).getSlug()))
                    .forEach(player -> CreateTypePacketHandler.getChannel().send(PacketDistributor.PLAYER.with(() -> (ServerPlayer) player),
                            new MissileTonePacket(locked ? AllSounds.AIM9_LOCK.get().m_11660_() : AllSounds.AIM9_SEEK.get().m_11660_(),
                                    missile.m_19879_(), interrupt)));
        }
    }

    @Nonnull
    public static Optional<Ship> tryLock(Level level, Vec3 forward, Vec3 position, @Nullable AABB aabb, int fov, int range) {
        // Default ranking multiplies distance by the inverse of the ship's extent length, so
        // nearer and larger ships win. For example, 100 blocks with extent 10 scores 10, which
        // beats 50 blocks with extent 2, scoring 25. The int cast treats differences under 1 as
        // ties.
        return tryLock(level, forward, position, aabb, fov, range, (first, second) -> {
            Vector3dc pos = VectorConversionsMCKt.toJOML(position);

            double a_dist = first.getTransform().getPositionInWorld().distance(pos);
            double a_size = first.getShipAABB() == null ? 1 : (1 / first.getShipAABB().extent(new Vector3d()).length());

            double b_dist = second.getTransform().getPositionInWorld().distance(pos);
            double b_size = second.getShipAABB() == null ? 1 : (1 / second.getShipAABB().extent(new Vector3d()).length());

            return (int) (a_dist * a_size - b_dist * b_size);

        }, (ship) -> true);
    }

    @Nonnull
    public static Optional<Ship> tryLock(Level level, Vec3 forward, Vec3 position, @Nullable AABB aabb, int fov, int range, Comparator<Ship> heuristic, Function<Ship, Boolean> filter) {
        if (aabb == null) {
            // Without a box, a cube reaching range blocks out from the position's block is used.
            aabb = new AABB(BlockPos.m_274446_(position)).m_82400_(range);
        }

        Iterable<Ship> ships = VSGameUtilsKt.getShipsIntersecting(level, aabb);

        return StreamSupport.stream(ships.spliterator(), false).filter((ship) -> {
            Vec3 rel_pos = VectorConversionsMCKt.toMinecraft(ship.getTransform().getPositionInWorld()).m_82546_(position);
            // fov is a half-angle in degrees, and the test compares it as an angle only if forward
            // is a unit vector; for example, 30 gives a threshold of about 0.866. Ships within 16
            // blocks are always skipped, and min returns empty when none pass.
            return rel_pos.m_82541_().m_82526_(forward) > Math.cos(org.joml.Math.toRadians(fov)) && rel_pos.m_82553_() > 16 && filter.apply(ship);
        }).min(heuristic);
    }

}
