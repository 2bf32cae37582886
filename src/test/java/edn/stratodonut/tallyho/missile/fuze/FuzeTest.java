package edn.stratodonut.tallyho.missile.fuze;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.AllSounds;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.missile.MissileRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;

import org.junit.jupiter.api.Test;

class FuzeTest extends HostTest {
    void fire(MissileRegistry.MissileRegistryEntry e, double x, double y, double z, float speed) {
        e.spawn(level, new Vec3(x, y, z), 0).launch(new Vec3(1, 0, 0), speed);
    }

    // missiles fly east past a deck at x -4.5..4.5, y 64..65. Armed at 30 ticks, a proximity fuze bursts two ticks
    // after the deck first came within 9 of its path, an altitude fuze below 200, a top attack fuze 3 past the deck's edge;
    // fuzes passing the deck before they arm burst only when the flight time runs out, as does a bomb slowed by its
    // retarder, whose blast suppresses Alice 16 blocks away at 1 - 16/64.
    @Test
    void fuzesBurstInFlight() {
        ship("t", 0, 64.5, 0);
        for (Entity p : new Entity[]{player, mc.f_91074_}) p.m_6034_(3196, -361, 0);
        fire(MissileRegistry.AIM_9L, -160, 80, 12, 0);
        fire(MissileRegistry.AIM_9L, -14, 66, -12, 0);
        fire(MissileRegistry.ROCKEYE, 2000, 205, 0, 1);
        fire(MissileRegistry.TOW_2B, -60, 66, 0, 0);
        fire(MissileRegistry.TOW_2B, -8, 66, 3, 0);
        fire(MissileRegistry.SNAKEYE, 3000, 300, 0, 4);
        Host.tick(601);
        assertEquals(List.of("Explosion 2030.0 193.6 0.0", "FragExplosion -0.1 60.5 12.0", "Explosion -1.6 61.0 0.0", "HighExplosion -1.6 66.0 0.0",
                "FragExplosion 2979.0 -4464.7 -12.0", "Explosion 1175.0 61.0 3.0", "HighExplosion 1175.0 66.0 3.0", "HighExplosion 3196.0 -376.9 0.0"),
                level.explosions.stream().map(e -> String.format("%s %.1f %.1f %.1f", e.getClass().getSimpleName(), e.f_46013_, e.f_46014_, e.f_46015_)).toList());
        assertTrue(level.m_8055_(new BlockPos(1000002, 64, 4)).m_60795_()); // the top attack bored the deck below it
        Level.PlayedSound whizz = Host.clientLevel.sounds.get(0);
        assertSame(AllSounds.BULLET_WHIZZ.get(), whizz.sound());
        assertEquals(0.75, whizz.volume(), 0.01);
    }
}
