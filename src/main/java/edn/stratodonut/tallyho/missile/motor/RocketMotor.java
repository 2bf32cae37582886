/*
 * A solid rocket motor. For the first burnTicks ticks after launch it pushes the missile along its
 * heading by thrust (blocks per tick, per tick). With lift, the airframe's wings hold the missile
 * up against gravity for the whole flight. The optional launchSpeed (m/s) is the speed the
 * missile leaves its launcher with. renderOffset moves the flame drawn behind the missile.
 */
package edn.stratodonut.tallyho.missile.motor;

import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.IMotorFactory;
import edn.stratodonut.tallyho.missile.MotorComponent;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.phys.Vec3;

public class RocketMotor extends MotorComponent {
    private final float thrust;
    private final int burnTicks;
    private final boolean lift;
    private final int launchSpeed;
    public final float renderOffset;

    public static class Factory implements IMotorFactory<RocketMotor> {
        protected final float thrust;
        protected final int burnTicks;
        protected final boolean lift;
        protected final int launchSpeed;
        protected float renderOffset = 0;

        public Factory(float thrust, int burnTicks, boolean lift) {
            this(thrust, burnTicks, lift, 0);
        }

        public Factory(float thrust, int burnTicks, boolean lift, int launchSpeed) {
            this.thrust = thrust;
            this.burnTicks = burnTicks;
            this.lift = lift;
            this.launchSpeed = launchSpeed;
        }

        public Factory offsetRender(float offset) {
            this.renderOffset = offset;
            return this;
        }

        public RocketMotor create() {
            return new RocketMotor(thrust, burnTicks, lift, launchSpeed, renderOffset);
        }

        public void appendHoverText(List<Component> components) {
            // Thrust is shown in g, where g is the missile's gravity per tick.
            components.add(Component.m_237113_("Rocket Motor").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
            components.add(Component.m_237113_(String.format("Thrust: %.1fg", thrust / MountedMissileEntity.GRAVITY)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
            components.add(Component.m_237113_(String.format("Burn Time: %ss", burnTicks / 20f)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
        }
    }

    protected RocketMotor(float thrust, int burnTicks, boolean lift, int launchSpeed, float renderOffset) {
        this.thrust = thrust;
        this.burnTicks = burnTicks;
        this.lift = lift;
        this.launchSpeed = launchSpeed;
        this.renderOffset = renderOffset;
    }

    public int getBurnTime() {
        return burnTicks;
    }

    @Override
    public void tick(MountedMissileEntity m) {
        if (m.getTicksSinceLaunch() <= burnTicks) {
            m.m_20256_(m.m_20184_().m_82549_(m.m_20154_().m_82490_(thrust)));
        }
        if (lift) {
            m.m_20256_(m.m_20184_().m_82520_(0, MountedMissileEntity.GRAVITY, 0));
        }
    }

    @Override
    public boolean launch(MountedMissileEntity m, Vec3 pos, float yaw) {
        m.m_20256_(m.m_20184_().m_82549_(m.m_20154_().m_82490_(launchSpeed / 20f)));
        return true;
    }
}
