// Stand-in for Minecraft's Level (net.minecraft.world.level), written for this project; not Mojang's code.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.ticks.TickPriority;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

public class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(new ResourceLocation("dimension"), new ResourceLocation("overworld"));

    public enum ExplosionInteraction { NONE, BLOCK }

    public record PlayedSound(double x, double y, double z, SoundEvent sound, float volume, float pitch) {}

    private record ScheduledTick(BlockPos pos, Block block, long due, TickPriority priority, long order) {}

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.create();
    public final GameRules gameRules = new GameRules();
    public final List<Explosion> explosions = new ArrayList<>();
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, Integer> signals = new HashMap<>();
    private final List<ScheduledTick> scheduled = new ArrayList<>();
    private long time, seq;

    public Level(boolean clientSide) { f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }
    public ResourceKey<Level> m_46472_() { return OVERWORLD; }
    public GameRules m_46469_() { return gameRules; }
    /**
     * These heights are fixed for every level here. In Minecraft the lowest height and the build
     * limit come from the dimension type, and m_46472_ gives the level's own dimension.
     */
    public int m_141937_() { return -64; }
    public int m_151558_() { return 320; }

    // Blocks
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    // Flag 1 notifies the neighbours. A block entity stays while the block stays, otherwise it is replaced.
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.m_60734_() == state.m_60734_()) be.setBlockState(state);
        else {
            blockEntities.remove(pos);
            if (state.m_60734_() instanceof EntityBlock eb) {
                be = eb.newBlockEntity(pos, state);
                if (be != null) { be.setLevel(this); blockEntities.put(pos, be); }
            }
        }
        // Only flag 1 is read here. Minecraft also honours other flags, such as 2, which sends the
        // change to clients, and it runs the blocks' placement and removal hooks.
        if ((flags & 1) != 0) updateNeighbors(pos, state.m_60734_());
        return true;
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        // The drop flag is ignored here, unlike Minecraft, which plays the break effect and drops
        // the block's loot when drop is true.
        return !m_8055_(pos).m_60795_() && m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    private void updateNeighbors(BlockPos pos, Block from) {
        // Neighbours are told in Direction.values() order, not in Minecraft's order of west, east,
        // down, up, north, south.
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            BlockState s = m_8055_(n);
            s.m_60734_().m_6861_(s, this, n, from, pos, false);
        }
    }

    // Redstone: the power a source at pos emits; its neighbours read it.
    public void setSignal(BlockPos pos, int power) {
        signals.put(pos, power);
        updateNeighbors(pos, m_8055_(pos).m_60734_());
    }

    public int m_277086_(BlockPos pos) {
        int best = 0;
        // Only powers set through setSignal count here, while Minecraft asks each neighbouring
        // block state for its signal.
        for (Direction d : Direction.values()) best = Math.max(best, signals.getOrDefault(pos.m_121945_(d), 0));
        return best;
    }

    public boolean m_276867_(BlockPos pos) { return m_277086_(pos) > 0; }

    public void m_186464_(BlockPos pos, Block block, int delay, TickPriority priority) {
        // Every call adds a tick, even a duplicate for the same position and block, which
        // Minecraft drops while one is still pending.
        scheduled.add(new ScheduledTick(pos, block, time + delay, priority, seq++));
    }

    // Valkyrien Skies makes the clip meet ships' blocks too: walked in ship space, the hit names the shipyard block
    // and its location is put back in the world; the nearest hit wins.
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.from, to = ctx.to;
        BlockHitResult best = clip(from, to);
        for (Ship ship : VSGameUtilsKt.getShipsIntersecting(this, new AABB(from.f_82479_, from.f_82480_, from.f_82481_, to.f_82479_, to.f_82480_, to.f_82481_))) {
            BlockHitResult hit = clip(VectorConversionsMCKt.toMinecraft(ship.getWorldToShip().transformPosition(VectorConversionsMCKt.toJOML(from))),
                    VectorConversionsMCKt.toMinecraft(ship.getWorldToShip().transformPosition(VectorConversionsMCKt.toJOML(to))));
            if (hit.m_6662_() == HitResult.Type.MISS) continue;
            Vec3 at = VectorConversionsMCKt.toMinecraft(ship.getShipToWorld().transformPosition(VectorConversionsMCKt.toJOML(hit.m_82450_())));
            if (best.m_6662_() == HitResult.Type.MISS || at.m_82557_(from) < best.m_82450_().m_82557_(from))
                best = new BlockHitResult(at, hit.getDirection(), hit.m_82425_(), false);
        }
        return best;
    }

    // Ray walk through the voxels from start to end; every non-air block is a full cube.
    private BlockHitResult clip(Vec3 from, Vec3 to) {
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        if (!m_8055_(new BlockPos(x, y, z)).m_60795_())
            return new BlockHitResult(from, Direction.m_122366_(dx, dy, dz).m_122424_(), new BlockPos(x, y, z), false);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : 1 / Math.abs(dx), tdy = sy == 0 ? Double.MAX_VALUE : 1 / Math.abs(dy), tdz = sz == 0 ? Double.MAX_VALUE : 1 / Math.abs(dz);
        double tx = sx == 0 ? Double.MAX_VALUE : (sx > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x) * tdx;
        double ty = sy == 0 ? Double.MAX_VALUE : (sy > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y) * tdy;
        double tz = sz == 0 ? Double.MAX_VALUE : (sz > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z) * tdz;
        while (true) {
            double t;
            Direction face;
            if (tx <= ty && tx <= tz) { t = tx; x += sx; tx += tdx; face = sx > 0 ? Direction.WEST : Direction.EAST; }
            else if (ty <= tz) { t = ty; y += sy; ty += tdy; face = sy > 0 ? Direction.DOWN : Direction.UP; }
            else { t = tz; z += sz; tz += tdz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH; }
            // The miss names the direction along the ray. Minecraft's miss takes the nearest
            // direction of from minus to, which is the opposite way.
            if (t > 1) return BlockHitResult.m_82426_(to, Direction.m_122366_(dx, dy, dz), BlockPos.m_274446_(to));
            BlockPos p = new BlockPos(x, y, z);
            if (!m_8055_(p).m_60795_()) return new BlockHitResult(from.m_82520_(dx * t, dy * t, dz * t), face, p, false);
        }
    }

    // Shapes of the non-air blocks overlapping box.
    public Iterable<VoxelShape> m_186431_(Entity entity, AABB box) {
        List<VoxelShape> out = new ArrayList<>();
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    if (!m_8055_(p).m_60795_()) out.add(Shapes.m_83064_(new AABB(p)));
                }
        return out;
    }

    // Entities
    public boolean m_7967_(Entity e) {
        // This always succeeds and replaces any entity with the same id, while Minecraft refuses a
        // removed entity or one whose UUID is already present.
        entities.put(e.m_19879_(), e);
        return true;
    }

    public Entity m_6815_(int id) {
        Entity e = entities.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    public List<Entity> getAllEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values()) if (!e.m_213877_()) out.add(e);
        return out;
    }

    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<AABB> boxes = queryBoxes(box);
        List<T> out = new ArrayList<>();
        for (Entity e : getAllEntities())
            if (type.isInstance(e) && boxes.stream().anyMatch(e.m_20191_()::intersects) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    // Valkyrien Skies extends box queries into the shipyard: a box over a ship also covers that box in ship space.
    private List<AABB> queryBoxes(AABB box) {
        List<AABB> boxes = new ArrayList<>(List.of(box));
        for (Ship ship : VSGameUtilsKt.getShipsIntersecting(this, box)) {
            Vector3d min = new Vector3d(), max = new Vector3d();
            ship.getWorldToShip().transformAab(box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ, min, max);
            boxes.add(new AABB(min.x, min.y, min.z, max.x, max.y, max.z));
        }
        return boxes;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    public List<Player> m_45955_(TargetingConditions conditions, LivingEntity source, AABB box) {
        List<Player> out = new ArrayList<>();
        for (Player p : m_6907_()) if (box.contains(p.m_20182_()) && conditions.m_26885_(source, p)) out.add(p);
        return out;
    }

    // Effects, recorded
    public Explosion m_254877_(Entity source, DamageSource damage, ExplosionDamageCalculator calculator, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        // The explosion is only recorded here. Minecraft runs it, breaking blocks and hurting
        // entities, before returning it.
        Explosion e = new Explosion(this, source, damage, calculator, x, y, z, radius, fire, interaction);
        explosions.add(e);
        return e;
    }

    /**
     * Only the particle type is kept; position, speed and force are dropped.
     */
    public void m_6493_(ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) { particles.add(particle); }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(x, y, z, sound, volume, pitch));
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.getX() + 0.5, pos.m_123342_() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void m_245747_(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
        m_5594_(null, pos, sound, source, volume, pitch);
    }

    // One level tick: due block ticks (server only), block entities with tick(), then entities and their passengers.
    public void tickLevel() {
        if (this instanceof ServerLevel server) {
            List<ScheduledTick> due = new ArrayList<>();
            for (ScheduledTick t : scheduled) if (t.due <= time) due.add(t);
            scheduled.removeAll(due);
            due.sort(Comparator.comparing(ScheduledTick::priority).thenComparingLong(ScheduledTick::order));
            for (ScheduledTick t : due) {
                BlockState s = m_8055_(t.pos);
                if (s.m_60734_() == t.block) t.block.m_213897_(s, server, t.pos, f_46441_);
            }
        }
        // Minecraft ticks entities before block entities, and it runs block entities through the
        // ticker their block supplies, not through a public tick() method.
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (blockEntities.get(be.m_58899_()) != be) continue;
            try {
                be.getClass().getMethod("tick").invoke(be);
            } catch (NoSuchMethodException ignored) {
            } catch (java.lang.reflect.InvocationTargetException ex) {
                throw ex.getCause() instanceof RuntimeException r ? r : new RuntimeException(ex.getCause());
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
        }
        for (Entity e : getAllEntities()) {
            if (e.m_213877_() || e.m_20202_() != null) continue;
            e.m_8119_();
            tickPassengers(e);
        }
        entities.values().removeIf(Entity::m_213877_);
        time++;
    }

    private void tickPassengers(Entity vehicle) {
        for (Entity p : new ArrayList<>(vehicle.getPassengers())) {
            if (p.m_213877_() || p.m_20202_() != vehicle) continue;
            p.rideTick();
            tickPassengers(p);
        }
    }
}
