/*
 * Detonates when a ship comes near the missile's path. After 30 ticks since launch, each tick
 * sweeps the step del through a box built from the missile's box and radius. A sweep that
 * collideWithShips changes by more than 0.1 (m_82557_) first starts a countdown of delayTicks
 * ticks, and when it runs out the current position is returned as the burst point. Factory keeps
 * radius and delay and makes a fresh fuze with its own countdown on each create.
 */
package edn.stratodonut.tallyho.missile.fuze;

import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.FuzeComponent;
import edn.stratodonut.tallyho.missile.IFuzeFactory;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ProximityFuze implements FuzeComponent {
    private static final int ARMING_TICKS = 30;
    public final float radius;
    private final int delayTicks;
    /**
     * Null until the first detection, which sets it to delayTicks; later detections leave it.
     */
    private Integer detTicker;

    protected ProximityFuze(float radius, int delayTicks) {
        this.radius = radius;
        this.delayTicks = delayTicks;
    }

    public static class Factory implements IFuzeFactory<ProximityFuze> {
        public final float radius;
        private final int delayTicks;

        public Factory(float radius, int delayTicks) {
            this.radius = radius;
            this.delayTicks = delayTicks;
        }

        public ProximityFuze create() {
            return new ProximityFuze(radius, delayTicks);
        }

        public void appendHoverText(List<Component> components) {
            components.add(Component.m_237113_("Proximity Fuze").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
            components.add(Component.m_237113_(String.format("Burst Radius: %sm", radius)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
        }
    }

    @Override
    public Optional<Vec3> tick(MountedMissileEntity missile, Level level, Vec3 pos, Vec3 del) {
        if (missile.getTicksSinceLaunch() < ARMING_TICKS) return Optional.empty();

        AABB aabb = missile.m_20191_().m_82377_(radius, radius, radius).m_82383_(del.m_82548_());
        Vec3 newDel = missile.collideWithShips(del, aabb);
        if (detTicker == null && newDel.m_82557_(del) > 0.1) {
            detTicker = delayTicks;
        }
        if (detTicker != null) {
            // Tested before decrementing. With delayTicks 2, the detection tick leaves 1, the next
            // tick leaves 0, and the tick after that fires. With 0 it fires on the detection tick
            // itself.
            if (detTicker <= 0) return Optional.of(pos);
            detTicker--;
        }
        return Optional.empty();
    }
}
