/*
 * Drives a hydrostatic shift through Create's kinetic network using test-only motor blocks, then
 * reads its goggle and item tooltips. A motor on one face sets the input speed, and a plain shaft
 * on the opposite face receives the output. Redstone power p out of 15 gives the far shaft the
 * input speed times p/15, while the source face keeps full speed.
 */
package edn.stratodonut.tallyho.block;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.kinetics.base.AbstractEncasedShaftBlock;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import edn.stratodonut.tallyho.AllBlocks;
import edn.stratodonut.tallyho.HostTest;
import edn.stratodonut.tallyho.TallyhoMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.host.Host;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class HydrostaticShiftTest extends HostTest {
    /** A shaft that drives its network at a fixed speed (0: a plain shaft). */
    static class Motor extends AbstractEncasedShaftBlock implements EntityBlock {
        /**
         * The speed is fixed at construction; with rpm 0 the block only carries speed it receives.
         */
        final float rpm;

        Motor(float speed) {
            super(BlockBehaviour.Properties.of());
            this.rpm = speed;
        }

        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new GeneratingKineticBlockEntity(null, pos, state) {
                public float getGeneratedSpeed() {
                    return rpm;
                }
            };
        }
    }

    final BlockPos at = new BlockPos(0, 65, 0), lever = new BlockPos(1, 65, 0);

    /**
     * Places the shift and powers it from the lever position beside it, then returns its block
     * entity.
     */
    HydrostaticShiftBlockEntity shift(int power) {
        level.m_7731_(at, AllBlocks.HYDRO_SHIFT.get().m_49966_(), 3);
        level.setSignal(lever, power);
        return (HydrostaticShiftBlockEntity) level.m_7702_(at);
    }

    // a redstone change detaches and re-adds the shift; the far shaft turns at power/15 while the face toward the
    // source (a motor added last, so its turn enters through that face) keeps full speed; goggle and item tooltips.
    @Test
    void redstoneScalesFarSide() {
        HydrostaticShiftBlockEntity be = shift(6);
        // The plain shaft goes on first and gets two ticks to join the network. The motor placed
        // below it afterwards is then the source, and its turn enters through the bottom face.
        level.m_7731_(at.m_7494_(), new Motor(0).m_49966_(), 3);
        KineticBlockEntity far = (KineticBlockEntity) level.m_7702_(at.m_7494_());
        Host.tick(2);
        level.m_7731_(at.m_7495_(), new Motor(32).m_49966_(), 3);
        Host.tick();
        // 32 rpm at power 6 gives 32 × 6 / 15 = 12.8 on the far shaft.
        assertEquals(12.8f, far.getSpeed(), 1e-5f);
        level.setSignal(lever, 15);
        // The power change detaches the shift for one tick, so the far shaft reads 0. On the next
        // tick the shift is re-added and the far shaft turns at 32 × 15 / 15 = 32.
        Host.tick();
        assertEquals(0, far.getSpeed());
        Host.tick();
        assertEquals(32, far.getSpeed());
        List<Component> lines = new ArrayList<>();
        be.addToGoggleTooltip(lines, false);
        Item item = ForgeRegistries.ITEMS.getValue(TallyhoMod.asResource("hydrostatic_shift"));
        item.m_7373_(new ItemStack(item), level, lines, TooltipFlag.NORMAL);
        assertEquals("[    Analog Input: 15, Remanufactured, Model: DS15FM14/14W-VTD527, MADE IN, The rest is scratched off and unreadable.]",
                lines.toString());
    }
}
