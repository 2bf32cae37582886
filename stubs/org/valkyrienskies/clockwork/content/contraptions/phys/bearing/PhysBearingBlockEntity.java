// Stand-in for Clockwork's PhysBearingBlockEntity (org.valkyrienskies.clockwork.content.contraptions.phys.bearing), written for this project; not Clockwork's code.
package org.valkyrienskies.clockwork.content.contraptions.phys.bearing;

import com.simibubi.create.content.contraptions.bearing.BearingBlock;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3d;
import org.valkyrienskies.clockwork.content.contraptions.phys.bearing.data.PhysBearingUpdateData;
import org.valkyrienskies.clockwork.content.forces.contraption.BearingController;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/** A bearing on a ship that turns another ship (its shiptraption) at the speed its shaft brings, about its facing. */
public class PhysBearingBlockEntity extends GeneratingKineticBlockEntity {
    private Integer bearingID;
    private long shiptraptionID = -1;
    private boolean isRunning;
    private double bearingAngle;

    public PhysBearingBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public boolean hasShaftTowards(Direction face) {
        return face == m_58900_().m_61143_(BearingBlock.FACING).m_122424_();
    }

    /** While running, advances the target angle by this tick's turn and hands axis, angle and speed to the controller. */
    @Override
    public void tick() {
        super.tick();
        if (f_58857_.f_46443_ || !isRunning || bearingID == null) return;
        Ship ship = VSGameUtilsKt.getShipObjectWorld(f_58857_).getAllShips().getById(shiptraptionID);
        if (ship == null) return;
        Direction facing = m_58900_().m_61143_(BearingBlock.FACING);
        bearingAngle = Math.IEEEremainder(bearingAngle + getSpeed() * Math.PI / 600, 2 * Math.PI);
        BearingController.Companion.getOrCreate((ServerShip) ship).updatePhysBearing(bearingID,
                new PhysBearingUpdateData(new Vector3d(facing.getStepX(), facing.getStepY(), facing.getStepZ()), bearingAngle, getSpeed()));
    }
}
