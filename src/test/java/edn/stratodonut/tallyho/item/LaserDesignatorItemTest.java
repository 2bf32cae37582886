package edn.stratodonut.tallyho.item;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.AllItems;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.entity.LaserPointEntity;

import java.util.Optional;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;

import org.junit.jupiter.api.Test;

class LaserDesignatorItemTest extends HostTest {
    Optional<LaserPointEntity> point() {
        return LaserPointEntity.find(level, new AABB(-50, -50, -50, 50, 50, 50), "Alice");
    }

    // the point appears only after the attack key, on the ship's deck Alice looks at, and fades once she lets go; letting go
    // switched the designator off, so using it again puts no point.
    @Test
    void attackWhileUsingDesignatorPutsAlicesLaserPointWhereSheLooks() {
        ship("s", 0.5, 1.5, 14.5);
        for (Player p : new Player[]{player, mc.f_91074_}) {
            p.m_6034_(0.5, 0, 0.5);
            p.setItemInHand(InteractionHand.MAIN_HAND, AllItems.LASER_DESIGNATOR.asStack());
            AllItems.LASER_DESIGNATOR.get().m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
        }
        Host.tick();
        assertTrue(point().isEmpty());
        Host.pressKey(mc.f_91066_.keyAttack);
        Host.tick();
        assertTrue(point().get().m_20182_().m_82554_(new Vec3(0.5, 1.62f, 10)) < 1e-6);
        player.releaseUsingItem();
        Host.tick(7);
        assertTrue(point().isEmpty());
        AllItems.LASER_DESIGNATOR.get().m_7203_(level, player, InteractionHand.MAIN_HAND);
        Host.tick();
        assertTrue(point().isEmpty());
    }
}
