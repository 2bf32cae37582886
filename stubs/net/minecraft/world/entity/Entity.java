// Stand-in for Minecraft's Entity (net.minecraft.world.entity), written for this project; not Mojang's code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.scores.Team;

public abstract class Entity {
    private static int nextId;

    private int id = ++nextId;
    private final EntityType<?> type;
    private Level level;
    protected final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_ = RandomSource.create();
    public int f_19797_;
    public float f_19859_, f_19860_; // yRotO, xRotO
    public boolean f_19794_; // noPhysics
    public float f_19787_, f_19867_; // walkDist, walkDistO
    public float f_19789_; // fallDistance
    private Vec3 pos = Vec3.f_82478_;
    private Vec3 motion = Vec3.f_82478_;
    private float yRot, xRot, yHeadRot;
    private AABB bb;
    private boolean onGround, removed, shiftKeyDown, sprinting;
    private Pose pose = Pose.STANDING;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private Team team;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public int m_19879_() { return id; }

    public void setId(int id) { this.id = id; }

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public SynchedEntityData m_20088_() { return f_19804_; }

    public RandomSource m_217043_() { return f_19796_; }

    // position, box and motion

    public double m_20185_() { return pos.f_82479_; }

    public double m_20186_() { return pos.f_82480_; }

    public double m_20189_() { return pos.f_82481_; }

    public Vec3 m_20182_() { return pos; }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(pos.f_82479_), (int) Math.floor(pos.f_82480_), (int) Math.floor(pos.f_82481_));
    }

    public void m_146884_(Vec3 p) { m_6034_(p.f_82479_, p.f_82480_, p.f_82481_); }

    public void m_6034_(double x, double y, double z) {
        pos = new Vec3(x, y, z);
        float w = type.width() / 2;
        bb = new AABB(x - w, y, z - w, x + w, y + type.height(), z + w);
    }

    public AABB m_20191_() { return bb; }

    public Vec3 m_20184_() { return motion; }

    public void m_20256_(Vec3 v) { motion = v; }

    /**
     * The mover is ignored and onGround is never updated here, whereas Minecraft's move sets it
     * when a downward move is cut short.
     */
    public void m_6478_(MoverType mover, Vec3 delta) {
        if (!f_19794_) delta = collide(delta);
        m_146884_(pos.m_82549_(delta));
        f_19787_ += (float) Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_) * 0.6F;
    }

    // The move cut short by non-air blocks, along y, then x, then z.
    private Vec3 collide(Vec3 d) {
        List<AABB> walls = new ArrayList<>();
        for (VoxelShape s : level.m_186431_(this, bb.m_82363_(d.f_82479_, d.f_82480_, d.f_82481_))) walls.addAll(s.toAabbs());
        double[] v = {d.f_82479_, d.f_82480_, d.f_82481_};
        AABB b = bb;
        for (int axis : new int[]{1, 0, 2}) {
            for (AABB w : walls) {
                double[] wl = {w.minX, w.minY, w.minZ}, wh = {w.maxX, w.maxY, w.maxZ}, bl = {b.minX, b.minY, b.minZ}, bh = {b.maxX, b.maxY, b.maxZ};
                boolean apart = false;
                for (int otherAxis = 0; otherAxis < 3; otherAxis++) apart |= otherAxis != axis && (wh[otherAxis] <= bl[otherAxis] || wl[otherAxis] >= bh[otherAxis]);
                if (apart) continue;
                if (v[axis] > 0 && wl[axis] >= bh[axis]) v[axis] = Math.min(v[axis], wl[axis] - bh[axis]);
                if (v[axis] < 0 && wh[axis] <= bl[axis]) v[axis] = Math.max(v[axis], wh[axis] - bl[axis]);
            }
            b = b.move(axis == 0 ? v[0] : 0, axis == 1 ? v[1] : 0, axis == 2 ? v[2] : 0);
        }
        return new Vec3(v[0], v[1], v[2]);
    }

    public void m_19890_(double x, double y, double z, float yaw, float pitch) {
        m_6034_(x, y, z);
        m_146922_(yaw % 360.0F);
        m_146926_(Math.max(-90.0F, Math.min(90.0F, pitch)) % 360.0F);
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    public double m_20275_(double x, double y, double z) {
        double dx = pos.f_82479_ - x, dy = pos.f_82480_ - y, dz = pos.f_82481_ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean m_20096_() { return onGround; }

    public void m_6853_(boolean b) { onGround = b; }

    public void m_183634_() { f_19789_ = 0; }

    // rotation

    public float m_146908_() { return yRot; }

    public void m_146922_(float v) { yRot = v; }

    public float m_146909_() { return xRot; }

    public void m_146926_(float v) { xRot = v; }

    public void m_5616_(float v) { yHeadRot = v; }

    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), y = Math.toRadians(-yRot);
        return new Vec3(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public float m_20192_() { return m_20236_(pose); }

    public float m_20236_(Pose pose) { return type.height() * 0.85F; }

    // vehicle and passengers

    public boolean m_20329_(Entity vehicle) {
        for (Entity e = vehicle; e != null; e = e.vehicle) {
            if (e == this) return false;
        }
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.m_7332_(this);
        return true;
    }

    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public Entity m_20202_() { return vehicle; }

    public boolean m_20159_() { return vehicle != null; }

    public List<Entity> getPassengers() { return passengers; }

    public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }

    public Entity m_20201_() {
        Entity e = this;
        while (e.vehicle != null) e = e.vehicle;
        return e;
    }

    public double m_6048_() { return type.height() * 0.75; }

    public double m_6049_() { return 0; }

    public void m_7332_(Entity passenger) {
        passenger.m_6034_(m_20185_(), m_20186_() + m_6048_() + passenger.m_6049_(), m_20189_());
    }

    /** Ticks a passenger and puts it back on its vehicle's seat. */
    public void rideTick() {
        m_20256_(Vec3.f_82478_);
        m_8119_();
        if (vehicle != null) vehicle.m_7332_(this);
    }

    // ticking and removal

    public void m_8119_() { m_6075_(); }

    public void m_6075_() {
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19867_ = f_19787_;
        f_19797_++;
    }

    public void m_146870_() {
        removed = true;
        for (Entity p : new ArrayList<>(passengers)) p.m_8127_();
        m_8127_();
    }

    public boolean m_213877_() { return removed; }

    public boolean m_6084_() { return !removed; }

    // interaction and misc

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public boolean m_6087_() { return false; }

    public Packet<ClientGamePacketListener> m_5654_() { return new ClientboundAddEntityPacket(this); }

    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack.m_41777_());
        level.m_7967_(item);
        return item;
    }

    public Component m_7755_() { return Component.m_237115_("entity." + type.id().replace(':', '.')); }

    public Component m_5446_() { return m_7755_(); }

    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    /**
     * No silent check is made here, unlike Minecraft.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    /**
     * The team is a plain field here; Minecraft looks it up on the level's scoreboard.
     */
    public Team m_5647_() { return team; }

    public void setTeam(Team team) { this.team = team; }

    public boolean m_6144_() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }

    /**
     * Always false here, since this stub has no setter, unlike Minecraft's setSprinting.
     */
    public boolean m_20142_() { return sprinting; }


    public void setPose(Pose p) { pose = p; }

    public boolean m_6047_() { return pose == Pose.CROUCHING; }

    public boolean m_20143_() { return pose == Pose.SWIMMING; }

    /**
     * Fixed false here; Minecraft reports whether the entity is in water.
     */
    public boolean m_20069_() { return false; }

    // save and load

    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putDouble("X", m_20185_());
        tag.putDouble("Y", m_20186_());
        tag.putDouble("Z", m_20189_());
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        m_19890_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        m_7378_(tag);
    }
}
