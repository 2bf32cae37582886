/*
 * Detonates a missile once it is below a set level. After 30 ticks since launch, each tick whose
 * position has m_7098_ under alt counts down delayTicks, and the tick that finds the counter
 * already at zero returns the current position as the burst point. Factory holds the settings and
 * builds a new fuze on each create call, so every fuze has its own countdown.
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
import net.minecraft.world.phys.Vec3;

public class AltitudeFuze implements FuzeComponent {
    private static final int ARMING_TICKS = 30;
    public final float alt;
    /**
     * Counts down only on ticks below alt and is never reset, so ticks spent back above alt keep
     * the progress already made.
     */
    private int delayTicks;

    protected AltitudeFuze(float alt, int delayTicks) {
        this.alt = alt;
        this.delayTicks = delayTicks;
    }

    public static class Factory implements IFuzeFactory<AltitudeFuze> {
        public final float alt;
        private final int delayTicks;

        public Factory(float alt, int delayTicks) {
            this.alt = alt;
            this.delayTicks = delayTicks;
        }

        public AltitudeFuze create() {
            return new AltitudeFuze(alt, delayTicks);
        }

        public void appendHoverText(List<Component> components) {
            components.add(Component.m_237113_("Altitude Fuze").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
            components.add(Component.m_237113_(String.format("Burst Alt: %sm", alt)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
        }
    }

    public Optional<Vec3> tick(MountedMissileEntity missile, Level level, Vec3 pos, Vec3 del) {
        if (missile.getTicksSinceLaunch() < ARMING_TICKS) return Optional.empty();
        if (pos.m_7098_() < alt) {
            // Post-decrement: with delayTicks 2, the first two low ticks see 2 and 1 and return
            // empty, and the third sees 0 and fires.
            if (delayTicks-- <= 0) {
                return Optional.of(pos);
            }
        }
        return Optional.empty();
    }

    public boolean impact(MountedMissileEntity missile, Level level, Vec3 pos, Vec3 del) {
        return false;
    }

    public boolean explodesOnExpiry() {
        return false;
    }
}
