/*
 * A targeting pod: a gimballed camera under a ship that designates targets for laser-guided
 * weapons. In STAB mode it keeps its world-space aim while the ship turns; in FIXED mode it stays
 * fixed to the ship and turns with it. Its look is split into the gimbal's roll about the pod's
 * axis (set by the base yaw) and its pitch off that axis, which the renderer draws. designate puts
 * a laser point where it looks, coded with its ship's slug or else its possessor's name; in laze
 * mode it does so every tick.
 */
package edn.stratodonut.tallyho.camera.entity;

import edn.stratodonut.tallyho.entity.LaserPointEntity;
import edn.stratodonut.tallyho.network.CreateTypePacketHandler;
import edn.stratodonut.tallyho.network.TGPChangeModePacket;
import edn.stratodonut.tallyho.network.TGPChangeModePacketClient;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import org.valkyrienskies.core.api.ships.Ship;

public class TargetingPodEntity extends RemoteCameraEntity implements IStabilisedTurret, ILaserDesignator {
    private static final double LASER_RANGE = 1000;

    public enum TGP_MODE {
        STAB, FIXED;

        public int id() {
            return ordinal();
        }

        public TGP_MODE next() {
            return byId(id() + 1);
        }

        public TGP_MODE prev() {
            return byId(id() - 1);
        }

        public static TGP_MODE byId(int id) {
            return values()[Math.floorMod(id, values().length)];
        }
    }

    public float roll;
    public float pitch;
    private TGP_MODE mode = TGP_MODE.STAB;
    private boolean laze;
    /**
     * The yaw the pod first had, taken on first use.
     */
    private float baseYaw = Float.NaN;

    public TargetingPodEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public TGP_MODE getMode() {
        return mode;
    }

    public float getBaseYaw() {
        if (Float.isNaN(baseYaw)) baseYaw = m_146908_();
        return baseYaw;
    }

    @Override
    public float getFOV() {
        return 15;
    }

    @Override
    protected boolean isStabilised() {
        return mode == TGP_MODE.STAB;
    }

    public void handle(TGPChangeModePacket p) {
        mode = TGP_MODE.byId(p.mode);
        stab = p.stab;
        CreateTypePacketHandler.getChannel().send(PacketDistributor.TRACKING_ENTITY.with(() -> this), new TGPChangeModePacketClient(this, mode, stab));
    }

    public void handle(TGPChangeModePacketClient p) {
        mode = TGP_MODE.byId(p.mode);
        stab = p.stab;
    }

    public void toggleLazeMode() {
        laze = !laze;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The look relative to the base yaw, split into the gimbal's roll and its pitch off the
        // pod's axis.
        double yaw = Math.toRadians(m_146908_() - getBaseYaw());
        double p = Math.toRadians(m_146909_());
        double x = -Math.sin(yaw) * Math.cos(p);
        double y = -Math.sin(p);
        double z = Math.cos(yaw) * Math.cos(p);
        pitch = (float) Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, z))));
        roll = (float) Math.toDegrees(Math.atan2(x, y));
        if (laze) designate();
    }

    @Override
    public void designate() {
        if (!(m_9236_() instanceof ServerLevel level)) return;
        Ship ship = getShip();
        ServerPlayer possessor = getPossessor();
        String code = ship != null && ship.getSlug() != null ? ship.getSlug() : possessor != null ? possessor.m_7755_().getString() : null;
        if (code == null) return;
        Vec3 from = worldPos();
        BlockHitResult hit = level.m_45547_(new ClipContext(from, from.m_82549_(toWorld(m_20154_()).m_82490_(LASER_RANGE)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) {
            LaserPointEntity.place(level, hit.m_82450_(), code);
        }
    }
}
