/*
 * Checks placement of the AGM_114B item and its gridify helper. The placement test turns a ship a
 * quarter turn about y and uses the item on its deck blocks near x 1000000, from the top face in
 * survival and the bottom face in creative, and once on plain ground. It then checks the stack
 * count, each placed missile's yaw and seat, and the positions of seats and missiles.
 */
package edn.stratodonut.tallyho.item;

import static org.junit.jupiter.api.Assertions.*;

import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.camera.entity.FlexibleSeatEntity;
import edn.stratodonut.tallyho.entity.MountedMissileEntity;
import edn.stratodonut.tallyho.missile.MissileRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.impl.game.ships.ShipData;

class MissileItemTest extends HostTest {
    /**
     * Uses distance under 1e-6 instead of equality, so rounding in thirds and seventeenths passes;
     * on failure the message shows the actual vector.
     */
    static void near(Vec3 expected, Vec3 actual) {
        assertTrue(expected.m_82554_(actual) < 1e-6, actual::toString);
    }

    /**
     * Wraps the block, hit point and face in a main-hand UseOnContext for the player, hands it to
     * the item and returns its result.
     */
    InteractionResult use(BlockPos pos, Vec3 hit, Direction face) {
        return MissileRegistry.AGM_114B.getItemEntry().get().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(hit, face, pos, false)));
    }

    // survival top-face and creative bottom-face placements on a turned ship; plain ground fails.
    @Test
    void placesMissileOnSeatAtGriddedPointFacingLookInShipSpace() {
        ((ShipData) ship("s", 0, 70, 0)).setTransform(new Vector3d(0, 70, 0), new Quaterniond().rotateY(Math.PI / 2));
        look(0, 30);
        ItemStack stack = new ItemStack(MissileRegistry.AGM_114B.getItemEntry().get(), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        BlockPos deck = new BlockPos(1000004, 64, 4);
        assertEquals(InteractionResult.SUCCESS, use(deck, new Vec3(1000004.3, 65, 4.6), Direction.UP));
        // The survival use takes one of the two missiles from the stack.
        assertEquals(1, stack.m_41613_());
        player.setCreative(true);
        assertEquals(InteractionResult.SUCCESS, use(deck, new Vec3(1000002.5, 64, 2.5), Direction.DOWN));
        // Block (0, 63, 0) is plain ground and not a ship deck, so the use fails; the count check
        // below shows that neither the creative use nor the failed one took an item.
        assertEquals(InteractionResult.FAIL, use(new BlockPos(0, 63, 0), new Vec3(0.5, 64, 0.5), Direction.UP));
        assertEquals(1, stack.m_41613_());
        Host.tick();
        List<MountedMissileEntity> missiles = level.getAllEntities().stream().filter(e -> e instanceof MountedMissileEntity).map(e -> (MountedMissileEntity) e).toList();
        assertEquals(2, missiles.size());
        for (MountedMissileEntity m : missiles) {
            assertInstanceOf(FlexibleSeatEntity.class, m.m_20202_());
            assertEquals(90, m.m_146908_());
        }
        // Worked example: the hit at 1000004.3, 65, 4.6 snaps to x 4 + 1/3 and z 4 + 2/3, and the
        // seat sits at 64.75, 0.25 below the top face at 65.
        near(new Vec3(1000004 + 1 / 3.0, 64.75, 4 + 2 / 3.0), missiles.get(0).m_20202_().m_20182_());
        // The missile itself is checked in world coordinates near the ship at y 70, not in the
        // deck frame its seat uses.
        near(new Vec3(1 / 6.0, 70.25, 1 / 6.0), missiles.get(0).m_20182_());
        // On the bottom face the seat lands at 63 + 2/3 - 0.25, below the hit height of 64.
        near(new Vec3(1000002 + 2 / 3.0, 63 + 2 / 3.0 - 0.25, 2 + 2 / 3.0), missiles.get(1).m_20202_().m_20182_());
    }

    @Test
    void gridifySnapsFractionsToHitboxSteps() {
        // Worked example with size 0.5: -0.6 snaps to -2/3, 5.4 to 5 + 1/3 and 2.99 to 3.
        near(new Vec3(-1 + 1 / 3.0, 5 + 1 / 3.0, 3), MissileItem.gridify(new Vec3(-0.6, 5.4, 2.99), 0.5f));
        // With size 0.01 the step becomes 1/17, so 0.5 snaps to 9/17, about 0.529.
        near(new Vec3(9 / 17.0, 0, 0), MissileItem.gridify(new Vec3(0.5, 0, 0), 0.01f));
    }
}
