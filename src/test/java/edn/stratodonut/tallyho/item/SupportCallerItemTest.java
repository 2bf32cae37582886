package edn.stratodonut.tallyho.item;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.AllItems;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.entity.LaserPointEntity;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.supportfire.LazedMissileStrike;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;

import org.junit.jupiter.api.Test;

class SupportCallerItemTest extends HostTest {
    List<MountedMissileEntity> missiles() {
        return level.getAllEntities().stream().filter(e -> e instanceof MountedMissileEntity).map(e -> (MountedMissileEntity) e).toList();
    }

    // Job 9: an untagged caller does nothing; a precision call held 200 ticks fires once the laser has been seen 60 ticks.
    @Test
    void heldCallerCallsPrecisionStrikeOnAlicesLaser() {
        SupportCallerItem caller = AllItems.SUPPORT_CALLER.get();
        player.setItemInHand(InteractionHand.MAIN_HAND, AllItems.SUPPORT_CALLER.asStack());
        caller.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertFalse(player.isUsingItem());
        ItemStack stack = AllItems.SUPPORT_CALLER.asStack();
        new LazedMissileStrike("m64", 2).addToNBT(stack.m_41784_());
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        caller.m_7203_(level, player, InteractionHand.MAIN_HAND);
        Host.tick(200);
        assertTrue(stack.m_41619_());
        assertTrue(player.m_36335_().m_41519_(caller));
        Host.tick(30);
        assertTrue(missiles().isEmpty());
        Vec3 target = new Vec3(30, 0, 40), aim = target.m_82520_(0, -300, 0).m_82541_();
        for (int i = 0; i < 61; i++) {
            LaserPointEntity.place(level, target, "Alice");
            Host.tick();
        }
        assertEquals(2, missiles().size());
        for (MountedMissileEntity m : missiles()) assertTrue(m.isDeployed() && m.m_20184_().m_82541_().m_82526_(aim) > 0.99);
    }
}
