/*
 * Split shaft whose non-source side turns at a speed scaled by the redstone signal around it. Each
 * tick it reads the signal, and when the value changes it detaches from Create's rotation network
 * and schedules a block tick. HydrostaticShiftBlock's tick handler then re-adds it, so the new
 * ratio takes effect. power and lastPower are saved to NBT, and power is shown in the goggle
 * tooltip.
 */
package edn.stratodonut.tallyho.block;

import com.simibubi.create.content.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.content.kinetics.transmission.SplitShaftBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.ticks.TickPriority;

public class HydrostaticShiftBlockEntity extends SplitShaftBlockEntity implements IHaveGoggleInformation {





    /**
     * Holds the strongest neighbouring redstone signal, 0 to 15.
     */
    protected int power;
    protected int lastPower;


    public HydrostaticShiftBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super((BlockEntityType<SplitShaftBlockEntity>) type, pos, state);
    }

    @Override
    public void tick() {
        super.tick();

        // The previous value is saved first, so the comparison below detects only changes.
        lastPower = power;
        power = getPower(this.f_58857_, this.f_58858_);
        if (power != lastPower) {
            detachKinetics();
        }
    }


    public void detachKinetics() {
        if (f_58857_ == null) return;
        RotationPropagator.handleRemoved(f_58857_, f_58858_, this);
        // The tick is scheduled for this block's own block, whose tick handler re-adds this entity
        // to propagation.
        f_58857_.m_186464_(f_58858_, m_58900_().m_60734_(), 0, TickPriority.EXTREMELY_HIGH);
    }




    @Override
    protected void write(CompoundTag compound, boolean clientPacket) {
        super.write(compound, clientPacket);
        compound.m_128405_("Power", power);
        compound.m_128405_("LastPower", lastPower);
    }

    @Override
    protected void read(CompoundTag compound, boolean clientPacket) {
        super.read(compound, clientPacket);

        power = compound.m_128451_("Power");
        lastPower = compound.m_128451_("LastPower");
    }

    public int getPower(Level level, BlockPos pos) {
        // Takes the strongest signal from any neighbour of pos.
        return level.m_277086_(pos);
    }
    public int getPower(){
        return power;
    }

    public float getRotationSpeedModifier(Direction face) {
        // Only the side away from the source is scaled. Power 6 gives 6/15 = 0.4, and power 0
        // stops that side. With no source, every face returns 1.
        if (hasSource() && face != getSourceFacing()) return power/15.0f;

        return 1;
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        tooltip.add(componentSpacing.m_6879_().m_7220_(Component.m_237113_("Analog Input: " + power)));
        return super.addToGoggleTooltip(tooltip, isPlayerSneaking);
    }
}
