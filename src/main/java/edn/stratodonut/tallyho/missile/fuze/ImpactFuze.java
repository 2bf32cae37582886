/*
 * Provides a fuze that keeps no state and never fires from its per-tick check; only tick is
 * overridden, so all other fuze behaviour comes from FuzeComponent's defaults.
 */
package edn.stratodonut.tallyho.missile.fuze;

import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.FuzeComponent;
import edn.stratodonut.tallyho.missile.IFuzeFactory;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ImpactFuze implements FuzeComponent {
    public static class Factory implements IFuzeFactory<ImpactFuze> {
        public ImpactFuze create() {
            return new ImpactFuze();
        }

        /**
         * Adds no tooltip lines.
         */
        public void appendHoverText(List<Component> components) {
        }
    }

    @Override
    public Optional<Vec3> tick(MountedMissileEntity missile, Level level, Vec3 pos, Vec3 del) {
        return Optional.empty();
    }
}
