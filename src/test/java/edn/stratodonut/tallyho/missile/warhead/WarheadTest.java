/*
 * Detonates warhead objects directly in the test level, then checks which blocks turned to air and
 * which blasts the level recorded, in order. The cases are a shaped charge stopped by hardness,
 * top attack boring down, dual purpose adding a frag blast, and a shaped charge fired down onto a
 * ship. Other tests cover a rocket boring into a wall, frag sparing a block that high explosive
 * breaks, and a cluster scattering submunitions onto a floor.
 */
package edn.stratodonut.tallyho.missile.warhead;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.missile.MissileRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;

import org.junit.jupiter.api.Test;

class WarheadTest extends HostTest {
    /**
     * Default detonation direction, +x.
     */
    final Vec3 east = new Vec3(1, 0, 0);

    void set(int x, int y, int z, BlockState s) {
        level.m_7731_(new BlockPos(x, y, z), s, 3);
    }

    /**
     * True when the block at the given spot is air; used to see what a warhead bored through.
     */
    boolean air(int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).m_60795_();
    }

    // Shaped charges spend power on each block's hardness; top attack bores down; dual purpose adds a frag blast.
    @Test
    void shapedChargesBoreByHardness() {
        BlockState stone = Blocks.STONE.m_49966_();
        // Four stone blocks at x 3 to 6 lie in the charge's path. At x 20, stone sits over a block
        // with strength -1, which the top attack cannot bore through.
        for (int x = 3; x <= 6; x++) set(x, 100, 0, stone);
        set(20, 99, 0, stone);
        set(20, 98, 0, new Block(BlockBehaviour.Properties.of().strength(-1, 0)).m_49966_());
        new ShapedChargeWarhead(15, 10).detonate(level, new Vec3(0.5, 100.5, 0.5), east);
        // Power 15 bores x 3 and 4 but not 5.
        assertTrue(air(3, 100, 0) && air(4, 100, 0) && !air(5, 100, 0));
        // The first blast sits at x 4, the last block bored, with radius 1.5, and a HighExplosion
        // follows it.
        assertEquals(4, level.explosions.get(0).f_46013_, 1e-9);
        assertEquals(1.5f, level.explosions.get(0).radius);
        assertInstanceOf(HighExplosion.class, level.explosions.get(1));
        new TopAttackWarhead(100, 10).detonate(level, new Vec3(20.5, 102.5, 0.5), east);
        // Fired from y 102.5, the top attack bores the stone at 99 and stops at the unbreakable
        // block at 98; its blast at y 100 has radius 4.
        assertTrue(air(20, 99, 0) && !air(20, 98, 0));
        assertEquals(100, level.explosions.get(2).f_46014_, 1e-9);
        assertEquals(4, level.explosions.get(2).radius);
        new DualPurposeWarhead(new ShapedChargeWarhead(16, 2), new FragWarhead(8, 0.9f)).detonate(level, new Vec3(40.5, 100.5, 0.5), east);
        // Entries 4 to 6 come from the dual purpose warhead: a plain Explosion, a HighExplosion,
        // then a FragExplosion.
        assertEquals(List.of(Explosion.class, HighExplosion.class, FragExplosion.class), level.explosions.subList(4, 7).stream().map(Object::getClass).toList());
        ship("s", 60.5, 100, 0.5);
        new ShapedChargeWarhead(15, 10).detonate(level, new Vec3(60.5, 102.5, 0.5), new Vec3(0, -1, 0));
        // Fired straight down onto ship s, the charge bores deck block (1000004, 64, 4) while its
        // neighbour at z 3 remains.
        assertTrue(air(1000004, 64, 4) && !air(1000004, 64, 3));
    }

    // an APKWS flown into a wall bores the three blocks its charge reaches, one after another.
    @Test
    void launchedShapedChargeBoresBlockAfterBlock() {
        for (int x = -2; x <= 2; x++)
            for (int y = 95; y <= 105; y++)
                for (int z = 30; z <= 40; z++) set(x, y, z, Blocks.STONE.m_49966_());
        // A stone block fills x -2 to 2, y 95 to 105 and z 30 to 40. After 20 ticks the rocket has
        // cleared z 30, 31 and 32 along its line, but not 33.
        MissileRegistry.APKWS.spawn(level, new Vec3(0.5, 100, 0.5), 0).launch();
        Host.tick(20);
        assertTrue(air(0, 100, 30) && air(0, 100, 31) && air(0, 100, 32) && !air(0, 100, 33));
    }

    // The client's SHELL blast carries the power left for blocks: 16 x (1 - 0.8)^2.
    @Test
    void fragmentationSparesBlocksThatHighExplosiveBreaks() {
        set(0, 99, 0, Blocks.STONE.m_49966_());
        new FragWarhead(16, 0.8f).detonate(level, new Vec3(0.5, 100.5, 0.5), east);
        assertFalse(air(0, 99, 0));
        // Worked example: 16 × 0.2² = 16 × 0.04 = 0.64, and the stone below still stands.
        assertEquals(0.64f, Host.clientLevel.explosions.get(0).radius, 1e-5);
        // High explosive of the same power 16 breaks that stone.
        new HighExplosiveWarhead(16).detonate(level, new Vec3(0.5, 100.5, 0.5), east);
        assertTrue(air(0, 99, 0));
    }

    // ClusterStrike lays 10 submunitions out on a 4x4 grid within the dispersion, each bursting on the ground.
    @Test
    void clusterScattersSubmunitionGridOntoGround() {
        for (int x = -20; x <= 20; x++)
            for (int z = -20; z <= 20; z++) set(x, 60, z, Blocks.STONE.m_49966_());
        new ClusterWarhead(new HighExplosiveWarhead(1), 10, 20).detonate(level, new Vec3(0, 90, 0), east);
        // The burst above the floor has radius 2 and sends one message to the player.
        assertEquals(2, level.explosions.get(0).radius);
        assertEquals(1, player.messages.size());
        Host.tick(5);
        List<Explosion> subs = level.explosions.subList(1, level.explosions.size());
        // After 5 ticks, 16 HighExplosions follow, all at y 61 on the floor top and within 15 of
        // the origin in x and z.
        assertEquals(16, subs.size());
        assertTrue(subs.stream().allMatch(e -> e instanceof HighExplosion && Math.abs(e.f_46014_ - 61) < 1e-6
                && Math.abs(e.f_46013_) <= 15 && Math.abs(e.f_46015_) <= 15));
    }
}
