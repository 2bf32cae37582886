/*
 * Tail retarder fins for a free-fall bomb. They open on release and brake the bomb, taking a
 * fixed share of its velocity each tick, so it falls slowly and lands behind the aircraft. The
 * opened fins are the bomb's deployed state.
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

public class TailRetarder extends MotorComponent {
    private static final double DRAG = 0.02;

    public static class Factory implements IMotorFactory<TailRetarder> {
        public TailRetarder create() {
            return new TailRetarder();
        }

        public void appendHoverText(List<Component> components) {
            components.add(Component.m_237113_("Tail Retarder").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
            components.add(Component.m_237113_("High drag after release").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
        }
    }

    @Override
    public void tick(MountedMissileEntity m) {
        m.m_20256_(m.m_20184_().m_82490_(1 - DRAG));
    }

    @Override
    public boolean launch(MountedMissileEntity m, Vec3 pos, float yaw) {
        return true;
    }
}
