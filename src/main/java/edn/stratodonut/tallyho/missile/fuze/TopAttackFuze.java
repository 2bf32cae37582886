/*
 * Detonates a set distance past the first ship contact and measures that delay in distance
 * travelled, not in ticks. Detection runs only on the server, after 30 ticks since launch, and
 * only until the first contact. Each tick it sweeps the step through a box built with the offset
 * (0, -fuzeDist, 0) until collideOnlyShips changes the step. It then counts down the remaining
 * distance and returns a burst point inside the step where that distance runs out.
 */
package edn.stratodonut.tallyho.missile.fuze;

import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.FuzeComponent;
import edn.stratodonut.tallyho.missile.IFuzeFactory;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class TopAttackFuze implements FuzeComponent {
    private static final int ARMING_TICKS = 30;
    public final float fuzeDist;
    private final float delayDist;
    /**
     * Remaining distance to the burst. It is set once from the m_82553_ of the collided step plus
     * delayDist, then reduced by each step's m_82553_.
     */
    private Double detDistanceTicker;

    public TopAttackFuze(float fuzeDist, float delayDist) {
        this.fuzeDist = fuzeDist;
        this.delayDist = delayDist;
    }

    public static class Factory implements IFuzeFactory<TopAttackFuze> {
        public final float fuzeDist;
        private final float delayDist;

        public Factory(float fuzeDist, float delayDist) {
            this.fuzeDist = fuzeDist;
            this.delayDist = delayDist;
        }

        public TopAttackFuze create() {
            return new TopAttackFuze(fuzeDist, delayDist);
        }

        public void appendHoverText(List<Component> components) {}
    }

    @Override
    public Optional<Vec3> tick(MountedMissileEntity missile, Level level, Vec3 pos, Vec3 deltaPos) {
        if (missile.m_9236_().f_46443_) return Optional.empty();
        if (missile.getTicksSinceLaunch() < ARMING_TICKS) return Optional.empty();
        Vec3 lastPos = pos.m_82546_(deltaPos);
        if (detDistanceTicker == null) {
            AABB aabb = missile.m_20191_().m_82363_(0, -fuzeDist, 0).m_82383_(deltaPos.m_82548_());
            Vec3 newDel = missile.collideOnlyShips(deltaPos, aabb);
            if (newDel.m_82557_(deltaPos) > 0.1) {
                detDistanceTicker = newDel.m_82553_() + delayDist;
            }
        }
        if (detDistanceTicker != null) {
            // Example: a contact step of 0.5, delayDist 3 and steps of 1.5 give 3.5, then 2.0,
            // then 0.5. Because 0.5 is not above 1.5, the burst lands 0.5 along that step's
            // direction from lastPos.
            if (!(detDistanceTicker > deltaPos.m_82553_())) {
                Vec3 detPos = lastPos.m_82549_(deltaPos.m_82541_().m_82490_(detDistanceTicker));
                return Optional.of(detPos);
            }
            detDistanceTicker -= deltaPos.m_82553_();
        }

        return Optional.empty();
    }
}
