/*
 * Infrared seeker for air-to-air missiles. It runs on the server while isSeeking holds. Without a
 * lock it tries every 10 ticks to lock a ship with GuidanceComponent.tryLock inside seeker_fov of
 * its heading and within range. A lock holds while the ship stays within range and within
 * gimbal_limit of the heading, and while the line of sight turns no faster than track_rate
 * radians per tick; otherwise it is lost. After 10 ticks since launch the missile is steered with
 * ProportionalGuidance toward the locked ship, whose velocity is taken from its movement between
 * ticks. While the missile rides something, players on the same ship get lock or seek tones.
 */
package edn.stratodonut.tallyho.missile.guid;

import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.GuidanceComponent;
import edn.stratodonut.tallyho.missile.IGuidanceFactory;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.phys.Vec3;

import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

public class IRSeeker extends GuidanceComponent {
    private static final int ARMING_TICKS = 10;
    private final SeekerProperties properties;

    @Nullable
    protected Ship target;
    @Nullable
    private Vec3 lastTargetPos;
    @Nullable
    private Vec3 lastLineOfSight;

    /**
     * Angles are in degrees, track_rate in radians per tick and range in blocks.
     */
    public record SeekerProperties(int seeker_fov, int gimbal_limit, double track_rate, int lead_coefficient, float max_G, int range) {
        public void appendHoverText(List<Component> components) {
            components.add(Component.m_237113_("Guidance: Infrared").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)));
            components.add(Component.m_237113_(String.format("Fov: %s°", seeker_fov)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
            components.add(Component.m_237113_(String.format("Gimbal: %s°", gimbal_limit)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
            components.add(Component.m_237113_(String.format("Range: %sm", range)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
        }
    }

    public static class Factory implements IGuidanceFactory<IRSeeker> {
        private final SeekerProperties props;

        public Factory(int seeker_fov, int gimbal_limit, double track_rate, int lead_coefficient, float max_G, int range) {
            this.props = new SeekerProperties(seeker_fov, gimbal_limit, track_rate, lead_coefficient, max_G, range);
        }

        public IRSeeker create() {
            return new IRSeeker(props);
        }

        public void appendHoverText(List<Component> components) {
            this.props.appendHoverText(components);
        }
    }

    private IRSeeker(SeekerProperties props) {
        this.properties = props;
    }

    @Override
    public void tick(MountedMissileEntity missile) {
        if (missile.m_9236_().f_46443_) return;

        if (!isSeeking()) return;

        Vec3 lookDir = missile.m_20154_();
        Vec3 velocity = missile.m_20184_();
        if (missile.getTicksSinceLaunch() > ARMING_TICKS) {
            lookDir = velocity.m_82541_();
        }
        Ship previousTarget = target;
        Vec3 missilePos = missile.m_20182_();

        if (target == null) {
            if (missile.f_19797_ % 10 == 0) {
                target = tryLock(missile.m_9236_(), lookDir, missilePos, null, properties.seeker_fov, properties.range).orElse(null);
                lastTargetPos = null;
                lastLineOfSight = null;
            }
        } else {
            Vec3 targetPos = VectorConversionsMCKt.toMinecraft(target.getTransform().getPositionInWorld());
            Vec3 los = targetPos.m_82546_(missilePos);
            if (los.m_82553_() > properties.range
                    || los.m_82541_().m_82526_(lookDir) < Math.cos(Math.toRadians(properties.gimbal_limit))
                    || (lastLineOfSight != null && Math.acos(Math.min(1, los.m_82541_().m_82526_(lastLineOfSight.m_82541_()))) > properties.track_rate)) {
                target = null;
            } else {
                // Ship velocity in blocks per second, as ProportionalGuidance expects.
                Vec3 targetVel = lastTargetPos == null ? Vec3.f_82478_ : targetPos.m_82546_(lastTargetPos).m_82490_(20);
                if (missile.getTicksSinceLaunch() > ARMING_TICKS) {
                    missile.m_20256_(ProportionalGuidance(targetPos, targetVel, missilePos, velocity, properties.lead_coefficient, properties.max_G));
                }
                lastTargetPos = targetPos;
                lastLineOfSight = los;
            }
        }

        if (missile.m_20202_() != null) {
            sendTone(missile, target != null, previousTarget != target);
        }
    }

    @Override
    public boolean launch(MountedMissileEntity e) {
        return true;
    }
}
