/*
 * Semi-automatic command to line of sight. At launch it picks its operator: a player riding on
 * the missile's ship, else the player nearest the missile. While seeking, each tick it steers the
 * missile onto the operator's line of sight, taken from the operator's camera: it aims at a point
 * on that line a few ticks of flight ahead of the missile, raised by offset, with acceleration
 * up to max_G. Commands reach the missile only while it is within range blocks of the operator,
 * the length of its wire.
 */
package edn.stratodonut.tallyho.missile.guid;

import edn.stratodonut.tallyho.camera.entity.CameraEntity2;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.GuidanceComponent;
import edn.stratodonut.tallyho.missile.IGuidanceFactory;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public class SACLOS extends GuidanceComponent {
    private static final double LEAD_TICKS = 5;
    private final SeekerProperties properties;

    @Nullable
    private Player operator;

    public enum ControlMedium {
        WIRE
    }

    public record SeekerProperties(ControlMedium medium, float max_G, int range, Vec3 offset) {
        public void appendHoverText(List<Component> components) {
            components.add(Component.m_237113_(String.format("Guidance: SACLOS (%s)", medium)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)));
            components.add(Component.m_237113_(String.format("Range: %sm", range)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)));
        }
    }

    public static class Factory implements IGuidanceFactory<SACLOS> {
        private final SeekerProperties props;

        public Factory(ControlMedium medium, float max_G, int range) {
            this(medium, max_G, range, Vec3.f_82478_);
        }

        public Factory(ControlMedium medium, float max_G, int range, Vec3 offset) {
            this.props = new SeekerProperties(medium, max_G, range, offset);
        }

        public SACLOS create() {
            return new SACLOS(props);
        }

        public void appendHoverText(List<Component> components) {
            this.props.appendHoverText(components);
        }
    }

    private SACLOS(SeekerProperties props) {
        this.properties = props;
    }

    @Override
    public void tick(MountedMissileEntity missile) {
        if (missile.m_9236_().f_46443_) return;

        if (!isSeeking() || operator == null || operator.m_213877_()) return;

        Entity eye = operator instanceof ServerPlayer player ? player.m_8954_() : operator;
        Vec3 eyePos = (eye instanceof CameraEntity2 camera ? camera.worldPos() : eye.m_20182_()).m_82520_(0, eye.m_20192_(), 0);
        Vec3 missilePos = missile.m_20182_();
        if (missilePos.m_82554_(eyePos) > properties.range) return;

        Vec3 look = eye instanceof CameraEntity2 camera ? camera.toWorld(eye.m_20154_()) : eye.m_20154_();
        Vec3 velocity = missile.m_20184_();
        double ahead = missilePos.m_82546_(eyePos).m_82526_(look) + velocity.m_82553_() * LEAD_TICKS;
        Vec3 aim = eyePos.m_82549_(look.m_82490_(ahead)).m_82549_(properties.offset);
        // The change that turns the velocity toward the aim point at the same speed.
        Vec3 change = aim.m_82546_(missilePos).m_82541_().m_82490_(velocity.m_82553_()).m_82546_(velocity);
        missile.m_20256_(velocity.m_82549_(change.m_82541_().m_82490_(Math.min(change.m_82553_(), properties.max_G))));
    }

    @Override
    public boolean launch(MountedMissileEntity missile) {
        Ship ship = VSGameUtilsKt.getShipMountedTo(missile);
        operator = missile.m_9236_().m_6907_().stream()
                .min(Comparator.comparing((Player p) -> ship == null || VSGameUtilsKt.getShipMountedTo(p) != ship)
                        .thenComparingDouble(p -> p.m_20182_().m_82557_(missile.m_20182_())))
                .orElse(null);
        return true;
    }
}
