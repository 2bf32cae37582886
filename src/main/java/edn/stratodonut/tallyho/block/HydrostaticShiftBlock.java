/*
 * Encased shaft block backed by HydrostaticShiftBlockEntity, registered as HYDRO_SHIFT, that can
 * leave Create's rotation network and rejoin it a tick later. detachKinetics removes the kinetic
 * block entity from propagation and, if asked, schedules a block tick. m_213897_ handles that tick
 * by adding the entity back, so Create works out speeds again with its current modifiers. The item
 * tooltip wraps the inherited description in flavour lines.
 */
package edn.stratodonut.tallyho.block;

import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.content.kinetics.base.AbstractEncasedShaftBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.block.IBE;

import edn.stratodonut.tallyho.AllBlockEntities;
import edn.stratodonut.tallyho.TallyhoMod;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.ticks.TickPriority;

public class HydrostaticShiftBlock extends AbstractEncasedShaftBlock implements IBE<HydrostaticShiftBlockEntity> {
    public HydrostaticShiftBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Does nothing unless a kinetic block entity is at pos. Removal and the later re-add must stay
     * in that order, so the network is torn down before it is rebuilt.
     */
    protected void detachKinetics(Level worldIn, BlockPos pos, boolean reAttachNextTick) {
        BlockEntity be = worldIn.m_7702_(pos);
        if (be instanceof KineticBlockEntity kbe) {
            RotationPropagator.handleRemoved(worldIn, pos, kbe);
            TallyhoMod.warn("This thing actually does smth - HydrostaticShiftBlock:28");
            if (reAttachNextTick) {
                TallyhoMod.warn("This thing actually does smth - HydrostaticShiftBlock:31");
                // A delay of 0 with the highest priority schedules the re-add for the level's next
                // scheduled-tick pass, ahead of other ticks.
                worldIn.m_186464_(pos, this, 0, TickPriority.EXTREMELY_HIGH);
            }
        }
    }



    @Override
    public void m_5871_(ItemStack stack, @Nullable BlockGetter level, List<Component> tooltip, TooltipFlag flag) {
        // Added before the inherited lines, so it is the first line under the item name.
        tooltip.add(Component.m_237113_("Remanufactured").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
        super.m_5871_(stack, level, tooltip, flag);
        // These lines come after the inherited description, in the order shown.
        tooltip.add(Component.m_237113_("Model: "+"DS15FM14/14W-VTD527").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
        tooltip.add(Component.m_237113_("MADE IN").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)));
        tooltip.add(Component.m_237113_("The rest is scratched off and unreadable.").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GRAY).m_131155_(true)));
    }

    @Override
    public void m_213897_(BlockState pState, ServerLevel pLevel, BlockPos pPos, RandomSource pRandom) {
        // If the block was replaced before the tick ran, no kinetic entity is present, and nothing
        // is re-added.
        BlockEntity be = pLevel.m_7702_(pPos);
        if (be instanceof KineticBlockEntity kbe) {
            RotationPropagator.handleAdded(pLevel, pPos, kbe);
        }
    }


    @Override
    public Class<HydrostaticShiftBlockEntity> getBlockEntityClass() {
        return HydrostaticShiftBlockEntity.class;
    }

    @Override
    public BlockEntityType<HydrostaticShiftBlockEntity> getBlockEntityType() {
        // Must match the type this block entity is registered under, or IBE will not tie this
        // block to its HydrostaticShiftBlockEntity.
        return AllBlockEntities.HYDRO_SHIFT.get();
    }
}
