/*
 * Steers a missile toward ground radar emitters. It runs on the server while isSeeking holds, and
 * every 10 ticks it searches RadEmissionTracker using seeker_fov and sensitivity around a look
 * direction. It locks onto the best non-flying emitter, and after 10 ticks since launch it
 * replaces the missile's velocity with ProportionalGuidance toward the locked point. Each lock or
 * refresh adds a random offset that grows with range, so the aim tightens on approach. While the
 * missile rides something, players on the same ship get lock or seek tones.
 */
package edn.stratodonut.tallyho.missile.guid;

import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.GuidanceComponent;
import edn.stratodonut.tallyho.missile.IGuidanceFactory;
import edn.stratodonut.tallyho.missile.seeker.RadEmissionTracker;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.phys.Vec3;

public class AntiRadGroundSeeker extends GuidanceComponent {
    private static final int ARMING_TICKS = 10;
    private final SeekerProperties properties;

    @Nullable
    protected RadEmissionTracker.Emitter target;

    /**
     * A Factory shares one record with every seeker it creates. lead_coefficient and max_G are
     * used only by ProportionalGuidance and do not appear in the tooltip.
     */
    public record SeekerProperties(int seeker_fov, int lead_coefficient, float max_G, float sensitivity) {
        public void appendHoverText(List<Component> components) {
            components.add(Component.m_237113_("Guidance: Anti-Radar (Ground)").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)));
            components.add(Component.m_237113_(String.format("Fov: %s°", seeker_fov)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
            components.add(Component.m_237113_(String.format("Sensitivity: %sx", sensitivity)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
        }
    }

    public static class Factory implements IGuidanceFactory<AntiRadGroundSeeker> {
        private final SeekerProperties props;

        public Factory(int seeker_fov, int lead_coefficient, float max_G, float sensitivity) {
            this.props = new SeekerProperties(seeker_fov, lead_coefficient, max_G, sensitivity);
        }

        public AntiRadGroundSeeker create() {
            return new AntiRadGroundSeeker(props);
        }

        public void appendHoverText(List<Component> components) {
            this.props.appendHoverText(components);
        }
    }

    private AntiRadGroundSeeker(SeekerProperties props) {
        this.properties = props;
    }

    @Override
    public void tick(MountedMissileEntity missile) {
        if (missile.m_9236_().f_46443_) return;

        if (!isSeeking()) return;

        Vec3 lookDir = missile.m_20154_();
        Vec3 velocity = missile.m_20184_();
        // For the first 10 ticks the search axis is m_20154_. After that it follows the velocity
        // through m_82541_, so the search turns with the flight path.
        if (missile.getTicksSinceLaunch() > ARMING_TICKS) {
            lookDir = velocity.m_82541_();
        }
        RadEmissionTracker.Emitter previousTarget = target;
        Vec3 missilePos = missile.m_20182_();

        // Guidance runs only in the else branch, so on the tick a lock is first made the missile
        // is not yet steered.
        if (target == null && missile.f_19797_ % 10 == 0) {
            // Scoring is power over squared distance. Power 400 at 20 scores 1.0 and beats power
            // 1000 at 40, which scores 0.625. Emitters of power 100 or less are never picked.
            var emitters =
                    RadEmissionTracker.find(missile.m_9236_(), missile.m_20182_(), properties.sensitivity, lookDir, properties.seeker_fov);

            // Pick the strongest non-flying emitter, weighted by inverse square distance
            emitters
                    .filter(e -> e.getType() != RadEmissionTracker.EmitterType.FLYING && e.getPower() > 100)
                    .max(Comparator.comparingDouble(e -> e.getPower() / e.getPos().m_82546_(missilePos).m_82556_()))
                    .ifPresent(v -> {
                        // The offset grows with range: an emitter 250 away gives d = 2.5 on each
                        // axis, while one 20 away gives 0.2.
                        double d = (v.getPos().m_82546_(missilePos).m_82553_() / 100);
                        target = v.withOffset(
                                random.nextDouble(-d, d),
                                random.nextDouble(-d, d),
                                random.nextDouble(-d, d)
                        );
                    });
        } else if (target != null) {
            // Only an emitter equal to target refreshes the position and offset. If none matches,
            // the old point is kept.
            if (missile.f_19797_ % 10 == 0) {
                var emitters =
                        RadEmissionTracker.find(missile.m_9236_(), missile.m_20182_(), properties.sensitivity, lookDir, properties.seeker_fov);
                emitters
                        .filter(e -> e.equals(target)).findFirst()
                        .ifPresent(v -> {
                            double d = (v.getPos().m_82546_(missilePos).m_82553_() / 100);
                            target = v.withOffset(
                                    random.nextDouble(-d, d),
                                    random.nextDouble(-d, d),
                                    random.nextDouble(-d, d)
                            );
                        });
            }

            if (missile.getTicksSinceLaunch() > ARMING_TICKS) {
                // This runs on every tick after arming, not only on scan ticks, so between scans
                // the missile steers toward the stored point.
                missile.m_20256_(ProportionalGuidance(target.getPos(), Vec3.f_82478_, missile.m_20182_(), velocity, properties.lead_coefficient, properties.max_G));
            }
        }

        if (missile.m_20202_() != null) {
            // Compares object references, so any tick that stores a different target object sends
            // a tone at once instead of waiting for the 20-tick interval.
            sendTone(missile, target != null, previousTarget != target);
        }
    }

    @Override
    public boolean launch(MountedMissileEntity e) {
        return true;
    }
}
