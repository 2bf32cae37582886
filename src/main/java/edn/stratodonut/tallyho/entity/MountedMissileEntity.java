/*
 * A missile from MissileRegistry. It sits on a seat until launched and holds its own guidance,
 * motor and fuze, built from its registry entry. launch leaves the seat, turning the heading from
 * ship to world space when the seat is on a ship, and fires the missile. From then on, each server
 * tick the guidance, motor and fuze tick, gravity pulls, and the missile moves, stopping where it
 * meets blocks or ships. A fuze burst point, an impact the fuze accepts, or the end of the flight
 * time when the fuze explodes on expiry detonates the entry's warhead there; an impact or expiry
 * the fuze refuses removes the missile as a dud. Players near a detonation are sent an
 * ExplosionSuppressPacket that weakens with distance. The hitbox is a cube of the entry's hitbox
 * scale standing on the position.
 */
package edn.stratodonut.tallyho.entity;

import edn.stratodonut.tallyho.missile.FuzeComponent;
import edn.stratodonut.tallyho.missile.GuidanceComponent;
import edn.stratodonut.tallyho.missile.MissileRegistry;
import edn.stratodonut.tallyho.missile.MotorComponent;
import edn.stratodonut.tallyho.network.CreateTypePacketHandler;
import edn.stratodonut.tallyho.network.ExplosionSuppressPacket;
import edn.stratodonut.tallyho.network.MissileVelocityPacket;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;

import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

public class MountedMissileEntity extends Entity implements IEntityAdditionalSpawnData {
    /**
     * Blocks per tick per tick: 9.81 m/s² at 20 ticks per second.
     */
    public static final double GRAVITY = 9.81 / 400;
    /**
     * Ticks of flight before expiry, doubled for long range entries.
     */
    private static final int LIFETIME = 600;
    /**
     * Ticks after launch during which the ship the missile left does not stop it.
     */
    private static final int SAFE_TICKS = 20;
    private static final double SUPPRESSION_RANGE = 64;
    private static final EntityDataAccessor<Boolean> LAUNCHED = SynchedEntityData.m_135353_(MountedMissileEntity.class, EntityDataSerializers.BOOLEAN);

    public ItemStack modelItem = ItemStack.f_41583_;
    @Nullable
    private String missileId;
    @Nullable
    private GuidanceComponent guidance;
    @Nullable
    private MotorComponent motor;
    @Nullable
    private FuzeComponent fuze;
    private int ticksSinceLaunch = 0;
    @Nullable
    private Long launchShipId;
    private Vec3 sentVelocity = Vec3.f_82478_;

    public MountedMissileEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public MountedMissileEntity(EntityType<MountedMissileEntity> type, Level level, String missileId, Item item) {
        super(type, level);
        this.modelItem = new ItemStack(item);
        setMissileId(missileId);
    }

    /**
     * Builds this missile's own components, and the model stack if none was given, from the entry.
     */
    private void setMissileId(String id) {
        this.missileId = id;
        MissileRegistry.MissileRegistryEntry entry = MissileRegistry.getEntry(id);
        if (entry == null) return;
        guidance = entry.getGuidance();
        motor = entry.getMotor();
        fuze = entry.getFuze();
        if (modelItem.m_41619_()) modelItem = new ItemStack(entry.getItemEntry().get());
    }

    @Nullable
    public String getMissileId() {
        return missileId;
    }

    @Nullable
    public GuidanceComponent getGuidance() {
        return guidance;
    }

    @Nullable
    public MotorComponent getMotor() {
        return motor;
    }

    public int getTicksSinceLaunch() {
        return ticksSinceLaunch;
    }

    public float getHitboxScale() {
        MissileRegistry.MissileRegistryEntry entry = MissileRegistry.getEntry(this);
        return entry == null ? 1 : entry.getHitboxScale();
    }

    /**
     * Fins, wings and retarders open once the missile leaves its seat.
     */
    public boolean isDeployed() {
        return f_19804_.m_135370_(LAUNCHED);
    }

    public void launch() {
        launch(super.m_20154_(), 0);
    }

    /**
     * The heading in the world; a seated missile keeps its yaw in its ship's frame.
     */
    @Override
    public Vec3 m_20154_() {
        Ship ship = VSGameUtilsKt.getShipMountedTo(this);
        return ship == null ? super.m_20154_() : VectorConversionsMCKt.toMinecraft(ship.getShipToWorld().transformDirection(VectorConversionsMCKt.toJOML(super.m_20154_())));
    }

    /**
     * direction is in the frame of the seat: ship space when the seat is on a ship.
     */
    public void launch(Vec3 direction, float speed) {
        if (m_9236_().f_46443_ || f_19804_.m_135370_(LAUNCHED)) return;
        Ship ship = VSGameUtilsKt.getShipMountedTo(this);
        if (ship != null) {
            direction = VectorConversionsMCKt.toMinecraft(ship.getShipToWorld().transformDirection(VectorConversionsMCKt.toJOML(direction)));
            launchShipId = ship.getId();
        }
        if (guidance != null) {
            guidance.activateSeeker();
            guidance.launch(this);
        }
        m_8127_();
        face(direction);
        m_20256_(direction.m_82541_().m_82490_(speed));
        f_19804_.m_135381_(LAUNCHED, true);
        if (motor != null) motor.launch(this, m_20182_(), m_146908_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            if (f_19804_.m_135370_(LAUNCHED)) ticksSinceLaunch++;
            return;
        }
        if (guidance != null) guidance.tick(this);
        if (!f_19804_.m_135370_(LAUNCHED)) return;

        ticksSinceLaunch++;
        face(m_20184_());
        if (motor != null) motor.tick(this);
        Vec3 del = m_20184_().m_82520_(0, -GRAVITY, 0);
        m_20256_(del);
        Vec3 moved = collideWithShips(del, m_20191_());
        Vec3 pos = m_20182_().m_82549_(moved);
        m_146884_(pos);

        MissileRegistry.MissileRegistryEntry entry = MissileRegistry.getEntry(this);
        Optional<Vec3> burst = fuze == null ? Optional.empty() : fuze.tick(this, m_9236_(), pos, moved);
        if (burst.isPresent()) {
            detonate(burst.get());
        } else if (moved.m_82557_(del) > 1.0E-7) {
            if (fuze == null || fuze.impact(this, m_9236_(), pos, moved)) detonate(pos);
            else m_146870_();
        } else if (ticksSinceLaunch > (entry != null && entry.isLongRange() ? LIFETIME * 2 : LIFETIME)) {
            if (fuze == null || fuze.explodesOnExpiry()) detonate(pos);
            else m_146870_();
        } else if (!m_20184_().equals(sentVelocity)) {
            sentVelocity = m_20184_();
            CreateTypePacketHandler.getChannel().send(PacketDistributor.TRACKING_ENTITY.with(() -> this), new MissileVelocityPacket(m_19879_(), sentVelocity));
        }
    }

    private void detonate(Vec3 pos) {
        MissileRegistry.MissileRegistryEntry entry = MissileRegistry.getEntry(this);
        if (entry != null) entry.warhead.detonate(m_9236_(), pos, m_20184_());
        // The factor falls linearly from 5 at the burst to 0 at SUPPRESSION_RANGE.
        for (Player player : m_9236_().m_6907_()) {
            double d = player.m_20182_().m_82554_(pos);
            if (d < SUPPRESSION_RANGE && player instanceof ServerPlayer serverPlayer) {
                CreateTypePacketHandler.getChannel().send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                        new ExplosionSuppressPacket((float) (5 * (1 - d / SUPPRESSION_RANGE))));
            }
        }
        m_146870_();
    }

    private void face(Vec3 dir) {
        if (dir.m_82556_() < 1.0E-7) return;
        m_146922_((float) Math.toDegrees(-Math.atan2(dir.f_82479_, dir.f_82481_)));
        m_146926_((float) Math.toDegrees(-Math.atan2(dir.f_82480_, Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_))));
    }

    /**
     * The step del of box cut short where it first meets a ship's blocks or the level's blocks.
     */
    public Vec3 collideWithShips(Vec3 del, AABB box) {
        return del.m_82490_(Math.min(shipFraction(del, box), blockFraction(box, del)));
    }

    /**
     * The step del of box cut short where it first meets a ship's blocks.
     */
    public Vec3 collideOnlyShips(Vec3 del, AABB box) {
        return del.m_82490_(shipFraction(del, box));
    }

    /**
     * Each ship's blocks are met in the shipyard, where the box keeps its size but is moved by the
     * ship's world-to-ship transform.
     */
    private double shipFraction(Vec3 del, AABB box) {
        double t = 1;
        Vec3 centre = box.getCenter();
        for (Ship ship : VSGameUtilsKt.getShipsIntersecting(m_9236_(), box.m_82363_(del.f_82479_, del.f_82480_, del.f_82481_))) {
            if (launchShipId != null && ship.getId() == launchShipId && ticksSinceLaunch < SAFE_TICKS) continue;
            Vec3 shipCentre = VectorConversionsMCKt.toMinecraft(ship.getWorldToShip().transformPosition(VectorConversionsMCKt.toJOML(centre)));
            Vec3 shipDel = VectorConversionsMCKt.toMinecraft(ship.getWorldToShip().transformDirection(VectorConversionsMCKt.toJOML(del)));
            t = Math.min(t, blockFraction(box.m_82383_(shipCentre.m_82546_(centre)), shipDel));
        }
        return t;
    }

    /**
     * The share of del that box moves before it enters a block; blocks it already touches are
     * passed through.
     */
    private double blockFraction(AABB box, Vec3 del) {
        AABB swept = box.m_82363_(del.f_82479_, del.f_82480_, del.f_82481_);
        double t = 1;
        for (int x = (int) Math.floor(swept.minX); x <= (int) Math.floor(swept.maxX); x++) {
            for (int y = (int) Math.floor(swept.minY); y <= (int) Math.floor(swept.maxY); y++) {
                for (int z = (int) Math.floor(swept.minZ); z <= (int) Math.floor(swept.maxZ); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    if (m_9236_().m_8055_(p).m_60795_()) continue;
                    AABB block = new AABB(p);
                    if (!block.intersects(box)) t = Math.min(t, entryTime(box, block, del));
                }
            }
        }
        return t;
    }

    /**
     * When, as a share of del, the moving box first touches block; 1 when it does not.
     */
    private static double entryTime(AABB box, AABB block, Vec3 del) {
        double[] lo = {box.minX, box.minY, box.minZ}, hi = {box.maxX, box.maxY, box.maxZ};
        double[] blockLo = {block.minX, block.minY, block.minZ}, blockHi = {block.maxX, block.maxY, block.maxZ};
        double[] d = {del.f_82479_, del.f_82480_, del.f_82481_};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (hi[i] <= blockLo[i] || lo[i] >= blockHi[i]) return 1;
            } else {
                double t1 = (blockLo[i] - hi[i]) / d[i], t2 = (blockHi[i] - lo[i]) / d[i];
                enter = Math.max(enter, Math.min(t1, t2));
                exit = Math.min(exit, Math.max(t1, t2));
            }
        }
        return enter < exit ? enter : 1;
    }

    @Override
    public AABB m_20191_() {
        float s = getHitboxScale();
        return AABB.m_165882_(m_20182_().m_82520_(0, s / 2, 0), s, s, s);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(LAUNCHED, false);
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
        if (missileId == null && nbt.m_128441_("MissileId")) setMissileId(nbt.m_128461_("MissileId"));
        f_19804_.m_135381_(LAUNCHED, nbt.m_128471_("Launched"));
        ticksSinceLaunch = nbt.m_128451_("TicksSinceLaunch");
        if (guidance != null) guidance.deserialiseNBT(nbt.m_128469_("Guidance"));
        if (motor != null) motor.deserialiseNBT(nbt.m_128469_("Motor"));
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
        if (missileId != null) nbt.m_128359_("MissileId", missileId);
        nbt.m_128379_("Launched", f_19804_.m_135370_(LAUNCHED));
        nbt.m_128405_("TicksSinceLaunch", ticksSinceLaunch);
        if (guidance != null) nbt.m_128365_("Guidance", guidance.serialiseNBT());
        if (motor != null) nbt.m_128365_("Motor", motor.serialiseNBT());
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Spawn data is the save compound, so the client copy builds its own components and model
     * stack from the id and knows whether the missile is already in flight.
     */
    public void writeSpawnData(FriendlyByteBuf buffer) {
        CompoundTag compound = new CompoundTag();
        m_7380_(compound);
        buffer.m_130079_(compound);
    }

    public void readSpawnData(FriendlyByteBuf additionalData) {
        CompoundTag nbt = additionalData.m_130260_();
        if (nbt != null) m_7378_(nbt);
    }
}
