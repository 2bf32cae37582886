/*
 * Semi-active laser seeker. It homes on the LaserPointEntity carrying its code, which the
 * launcher sets with setCode. It runs on the server while isSeeking holds: each tick it looks for
 * that point within range. A new point is seen inside seeker_fov of the heading; a point already
 * seen is followed out to gimbal_limit, as long as the line of sight turns no faster than
 * track_rate radians per tick. After 10 ticks since launch the missile is steered with
 * ProportionalGuidance toward the point, its acceleration limited to max_G.
 */
package edn.stratodonut.tallyho.missile.guid;

import edn.stratodonut.tallyho.entity.LaserPointEntity;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.GuidanceComponent;
import edn.stratodonut.tallyho.missile.IGuidanceFactory;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LaserSeeker extends GuidanceComponent {
    private static final int ARMING_TICKS = 10;
    private static final int LEAD_COEFFICIENT = 3;
    private final SeekerProperties properties;

    @Nullable
    private String code;
    @Nullable
    private Vec3 lastLineOfSight;

    /**
     * Angles are in degrees, track_rate in radians per tick and range in blocks. A gimbal_limit of
     * 0 is a fixed seeker that sees only within seeker_fov.
     */
    public record SeekerProperties(int seeker_fov, int gimbal_limit, double track_rate, float max_G, int range) {
        public void appendHoverText(List<Component> components) {
            components.add(Component.m_237113_("Guidance: Semi-Active Laser").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)));
            components.add(Component.m_237113_(String.format("Fov: %s°", seeker_fov)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
            components.add(Component.m_237113_(String.format("Gimbal: %s°", gimbal_limit)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
            components.add(Component.m_237113_(String.format("Range: %sm", range)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
        }
    }

    public static class Factory implements IGuidanceFactory<LaserSeeker> {
        private final SeekerProperties props;

        public Factory(int seeker_fov, int gimbal_limit, double track_rate, float max_G, int range) {
            this.props = new SeekerProperties(seeker_fov, gimbal_limit, track_rate, max_G, range);
        }

        public LaserSeeker create() {
            return new LaserSeeker(props);
        }

        public void appendHoverText(List<Component> components) {
            this.props.appendHoverText(components);
        }
    }

    private LaserSeeker(SeekerProperties props) {
        this.properties = props;
    }

    @Override
    public void setCode(String c) {
        this.code = c;
    }

    @Override
    public void tick(MountedMissileEntity missile) {
        if (missile.m_9236_().f_46443_) return;

        if (!isSeeking() || code == null) return;

        Vec3 lookDir = missile.m_20154_();
        Vec3 velocity = missile.m_20184_();
        if (missile.getTicksSinceLaunch() > ARMING_TICKS) {
            lookDir = velocity.m_82541_();
        }
        Vec3 missilePos = missile.m_20182_();
        double cone = Math.cos(Math.toRadians(lastLineOfSight == null ? properties.seeker_fov : Math.max(properties.seeker_fov, properties.gimbal_limit)));
        Vec3 finalLookDir = lookDir;

        lastLineOfSight = LaserPointEntity.find(missile.m_9236_(), AABB.m_165882_(missilePos, properties.range * 2, properties.range * 2, properties.range * 2), code)
                .map(point -> point.m_20182_().m_82546_(missilePos))
                .filter(los -> los.m_82553_() <= properties.range && los.m_82541_().m_82526_(finalLookDir) > cone
                        && (lastLineOfSight == null || Math.acos(Math.min(1, los.m_82541_().m_82526_(lastLineOfSight.m_82541_()))) <= properties.track_rate))
                .orElse(null);

        if (lastLineOfSight != null && missile.getTicksSinceLaunch() > ARMING_TICKS) {
            missile.m_20256_(ProportionalGuidance(missilePos.m_82549_(lastLineOfSight), Vec3.f_82478_, missilePos, velocity, LEAD_COEFFICIENT, properties.max_G));
        }
    }

    @Override
    public boolean launch(MountedMissileEntity e) {
        return true;
    }
}
