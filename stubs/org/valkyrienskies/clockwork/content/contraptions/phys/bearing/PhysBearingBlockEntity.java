// Stand-in for Clockwork's PhysBearingBlockEntity (org.valkyrienskies.clockwork.content.contraptions.phys.bearing), written for this project; not Clockwork's code.
package org.valkyrienskies.clockwork.content.contraptions.phys.bearing;

import com.simibubi.create.content.contraptions.bearing.BearingBlock;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.clockwork.content.contraptions.phys.bearing.data.PhysBearingData;
import org.valkyrienskies.clockwork.content.contraptions.phys.bearing.data.PhysBearingUpdateData;
import org.valkyrienskies.clockwork.content.forces.contraption.BearingController;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.apigame.constraints.VSAttachmentConstraint;
import org.valkyrienskies.core.apigame.constraints.VSHingeOrientationConstraint;
import org.valkyrienskies.core.apigame.world.ServerShipWorldCore;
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

    /**
     * Joins the shiptraption to the ship carrying this bearing at the bearing's face: two attachments along the
     * axis and a hinge, registered with the shiptraption's controller; the bearing then runs.
     */
    public void assemble(ServerShip shiptraption) {
        Ship base = VSGameUtilsKt.getShipManagingPos(f_58857_, f_58858_);
        if (base == null) return;
        Direction facing = m_58900_().m_61143_(BearingBlock.FACING);
        Vector3d axis = new Vector3d(facing.getStepX(), facing.getStepY(), facing.getStepZ());
        Vector3d face = new Vector3d(f_58858_.getX() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.getZ() + 0.5).fma(0.5, axis);
        VSAttachmentConstraint attach = attachAt(base, shiptraption, face);
        VSAttachmentConstraint second = attachAt(base, shiptraption, face.add(axis, new Vector3d()));
        Quaterniond rot = new Quaterniond().rotationTo(0, 1, 0, axis.x, axis.y, axis.z);
        VSHingeOrientationConstraint hinge = new VSHingeOrientationConstraint(shiptraption.getId(), base.getId(), 1e-10, rot, rot, 1e10);
        ServerShipWorldCore world = VSGameUtilsKt.getShipObjectWorld(f_58857_);
        PhysBearingData data = new PhysBearingData(axis, attach, world.createNewConstraint(attach), second,
                world.createNewConstraint(second), hinge, world.createNewConstraint(hinge));
        bearingID = BearingController.Companion.getOrCreate(shiptraption).addPhysBearing(data);
        shiptraptionID = shiptraption.getId();
        isRunning = true;
    }

    private static VSAttachmentConstraint attachAt(Ship base, Ship shiptraption, Vector3dc inBase) {
        Vector3d inWorld = base.getShipToWorld().transformPosition(inBase, new Vector3d());
        Vector3d inShiptraption = shiptraption.getWorldToShip().transformPosition(inWorld, new Vector3d());
        return new VSAttachmentConstraint(shiptraption.getId(), base.getId(), 1e-10, inShiptraption, inBase, 1e10, 0);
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
