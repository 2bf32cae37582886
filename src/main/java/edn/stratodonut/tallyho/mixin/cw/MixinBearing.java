/*
 * Extends the phys bearing block entity with three behaviours: an offset that relocates its
 * attachment constraints inside the block, a periodic server-side re-sync of its attach and hinge
 * constraints while running, and facing handling during tick. clockworkdev$setOffset builds two
 * replacement attach constraints from the first stored one and swaps them into the PhysBearingData
 * only when both were created. mixinTick runs after the original tick and re-applies the
 * constraints stored on the bearing data. The tick wrappers make tick read UP as the facing while
 * telling the BearingController whether the real facing points along a negative axis, which
 * MixinBearingController uses in locked mode.
 */
package edn.stratodonut.tallyho.mixin.cw;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.contraptions.bearing.BearingBlock;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;

import edn.stratodonut.tallyho.block.IJackableBearing;
import edn.stratodonut.tallyho.mixinducks.MixinBearingControllerDuck;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.valkyrienskies.clockwork.content.contraptions.phys.bearing.PhysBearingBlockEntity;
import org.valkyrienskies.clockwork.content.contraptions.phys.bearing.data.PhysBearingData;
import org.valkyrienskies.clockwork.content.contraptions.phys.bearing.data.PhysBearingUpdateData;
import org.valkyrienskies.clockwork.content.forces.contraption.BearingController;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.apigame.constraints.VSAttachmentConstraint;
import org.valkyrienskies.core.apigame.constraints.VSHingeOrientationConstraint;
import org.valkyrienskies.core.apigame.world.ServerShipWorldCore;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

@Mixin(PhysBearingBlockEntity.class)
public abstract class MixinBearing extends GeneratingKineticBlockEntity implements IJackableBearing {
    /**
     * Exists only to satisfy the superclass constructor; a mixin class is never instantiated on
     * its own.
     */
    public MixinBearing(BlockEntityType<?> typeIn, BlockPos pos, BlockState state) {
        super(typeIn, pos, state);
    }

    /**
     * Key of this bearing's entry in the controller's bearing data map; setOffset returns early
     * when it is null.
     */
    @Shadow(remap = false) private Integer bearingID;

    /**
     * Id of the ship the bearing drives; mixinTick treats -1 as having no ship.
     */
    @Shadow(remap = false) private long shiptraptionID;

    /**
     * mixinTick does its periodic re-sync only while this is true.
     */
    @Shadow(remap = false) private boolean isRunning;

    @Unique private Vec3 attachOffset = Vec3.f_82478_;

    /**
     * Acts only on a ServerLevel; a missing ship, controller, bearing data or attach constraint,
     * or an attach id that is null or -1, makes it return with nothing changed.
     */
    @Override
    public void clockworkdev$setOffset(Direction.Axis plane, Vec3 offset) {
        if (f_58857_ instanceof ServerLevel slevel) {
            // clamp the requested offset to within the block
            float x = (float) Mth.m_14008_(offset.m_7096_(), -0.5, 0.5);
            // Each component is clamped on its own, e.g. a requested (0.8, -0.2, 0.1) becomes
            // (0.5, -0.2, 0.1).
            float y = (float) Mth.m_14008_(offset.m_7098_(), -0.5, 0.5);
            float z = (float) Mth.m_14008_(offset.m_7094_(), -0.5, 0.5);
            ServerShip ship = (ServerShip) VSGameUtilsKt.getShipObjectWorld(slevel).getAllShips().getById(shiptraptionID);

            if (ship == null) return;
            if (bearingID == null) return;

            BearingController controller = BearingController.Companion.getOrCreate(ship);
            if (controller == null) return;
            PhysBearingData bearingData = controller.getBearingData().get(this.bearingID);
            if (bearingData == null) return;
            VSAttachmentConstraint attachConstraint = bearingData.getAttachConstraint();
            Integer attachId = bearingData.getAttachID();
            Integer secondAttachId = bearingData.getSecondAttachId();
            if (attachConstraint == null) return;
            if (attachId == null || secondAttachId == null) return;
            if (attachId == -1 || secondAttachId == -1) return;

            Direction bearingDirection = m_58900_().m_61143_(BearingBlock.FACING);

            // The facing's direction vector scaled to 0.475, just under half a block, e.g. UP
            // gives (0, 0.475, 0).
            Vector3f bearingDir = bearingDirection.m_253071_().mul(0.475F);

            Vector3dc centerOfBearing = VectorConversionsMCKt.toJOML(Vec3.m_82512_(this.m_58899_()));
            // Offset of the current first local position from the bearing block's center; the
            // switch keeps its component along plane.
            final Vector3dc originalOffset = attachConstraint.getLocalPos1().sub(centerOfBearing, new Vector3d());

            Vector3d newVec;

            // keep the original offset along the chosen axis, use the new one on the other two
            switch (plane) {
                case X -> newVec = new Vector3d(originalOffset.x(), y, z);
                case Y -> newVec = new Vector3d(x, originalOffset.y(), z);
                case Z -> newVec = new Vector3d(x, y, originalOffset.z());
                // Unreachable for the three Axis values; it only makes the switch exhaustive.
                default -> throw new IncompatibleClassChangeError();
            }

            // Adding the block center turns the block-relative target into the same space as
            // getLocalPos1.
            newVec.add(VectorConversionsMCKt.toJOML(Vec3.m_82512_(this.m_58899_())));
            // The facing push is applied only when plane is not the bearing's own axis, e.g.
            // facing UP with plane X: original x 0.3 and requested (0.1, 0.2, -0.4) give (0.3,
            // 0.2, -0.4) plus center plus (0, 0.475, 0).
            if (plane != bearingDirection.m_122434_()) newVec.add(bearingDir);

            // JOML sub mutates newVec, so from here it holds the delta from the current local
            // position rather than the absolute target.
            Vector3dc newOffset = newVec.sub(attachConstraint.getLocalPos1());

            // create new constraints and their attachment ids
            VSAttachmentConstraint newAttachConstraint = attachConstraint.offsetLocalPositions(new Vector3d(0 ,0 ,0),newOffset);
            VSAttachmentConstraint newAttachConstraint2 = attachConstraint.offsetLocalPositions(new Vector3d(0 ,0 ,0),newOffset);
            ServerShipWorldCore world = VSGameUtilsKt.getShipObjectWorld(slevel);

            Integer newAttach1 = world.createNewConstraint(newAttachConstraint);
            Integer newAttach2 = world.createNewConstraint(newAttachConstraint2);
            // The old constraints are removed only after both replacements exist, so a failed
            // creation leaves the bearing on its previous constraints with its stored ids still
            // valid.
            if (newAttach1 != null && newAttach2 != null) {
                world.removeConstraint(attachId);
                world.removeConstraint(secondAttachId);

                bearingData.setAttachConstraint(newAttachConstraint);
                bearingData.setSecondAttachConstraint(newAttachConstraint2);
                bearingData.setAttachID(newAttach1);
                bearingData.setSecondAttachId(newAttach2);
            } else {
                // Removes whichever replacement was created so no unused constraint stays in the
                // world.
                if (newAttach1 != null) world.removeConstraint(newAttach1);
                if (newAttach2 != null) world.removeConstraint(newAttach2);
            }
        }
    }

    /**
     * Tick counter for the re-sync; it only ever holds whole values from 0 to 19.
     */
    @Unique float clockworkdev$lazyFixTickCounter = 0;

    /**
     * Runs on each return of the original tick, after its body has finished.
     */
    @Inject(method = "tick()V", at = @At("RETURN"), remap = false)
    public void mixinTick(CallbackInfo ci) {
        if (f_58857_.m_5776_()) return;
        if (!isRunning) return;

        // only re-sync the constraints once every 20 ticks
        clockworkdev$lazyFixTickCounter++;
        clockworkdev$lazyFixTickCounter %= 20;
        // The counter advances only while running, so the re-sync happens on every 20th running
        // tick, e.g. counts 1 to 19 return and the 20th wraps to 0 and continues.
        if (clockworkdev$lazyFixTickCounter != 0) return;

        if (shiptraptionID != -1) {
            ServerLevel slevel = ((ServerLevel) f_58857_);
            ServerShip ship = (ServerShip) VSGameUtilsKt.getShipObjectWorld(slevel).getAllShips().getById(shiptraptionID);
            if (ship == null) return;

            BearingController controller = BearingController.Companion.getOrCreate(ship);
            if (controller == null) return;
            PhysBearingData data = controller.getBearingData().get(bearingID);
            if (data == null) return;
            VSAttachmentConstraint attachConstraint = data.getAttachConstraint();
            Integer attachId = data.getAttachID();
            VSHingeOrientationConstraint hingeConstraint = data.getHingeConstraint();
            Integer hingeId = data.getHingeID();
            if (attachConstraint == null || hingeConstraint == null) return;
            if (attachId == null || hingeId == null) return;

            ServerShipWorldCore world = VSGameUtilsKt.getShipObjectWorld(slevel);
            // If recreation also returns null the stored id is left as it was, so the next
            // re-sync, 20 running ticks later, tries again.
            if (!world.updateConstraint(attachId, attachConstraint)) {
                // update failed, create a new one instead
                Integer newAttachId = world.createNewConstraint(attachConstraint);
                if (newAttachId != null)
                    data.setAttachID(newAttachId);
            }
            if (!world.updateConstraint(hingeId, hingeConstraint)) {
                // update failed, create a new one instead
                Integer newHingeId = world.createNewConstraint(hingeConstraint);
                if (newHingeId != null)
                    data.setHingeID(newHingeId);
            }
        }
    }

    // tick always sees the bearing as facing up
    @WrapOperation(method = "tick()V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/state/BlockState;m_61143_(Lnet/minecraft/world/level/block/state/properties/Property;)Ljava/lang/Comparable;"))
    private Comparable mixinDumbfixDirection(BlockState instance, Property property, Operation<Comparable> original) {
        // The original getValue is never called, so every property read inside tick yields UP
        // whatever property was asked for; the real facing is read separately in mixinUpdatePhysBearing.
        return Direction.UP;
    }

    @WrapOperation(method = "tick", at = @At(value = "INVOKE", target = "Lorg/valkyrienskies/clockwork/content/forces/contraption/BearingController;updatePhysBearing(ILorg/valkyrienskies/clockwork/content/contraptions/phys/bearing/data/PhysBearingUpdateData;)V"), remap = false)
    private void mixinUpdatePhysBearing(BearingController instance, int bearingId, PhysBearingUpdateData physBearingUpdateData, Operation<Void> original) {
        // DOWN, WEST and NORTH are the facings pointing along a negative axis; the flag is set
        // right before each updatePhysBearing because getOrCreate gives one controller per ship
        // with a single flag, so it must reflect the bearing being updated now.
        Direction direction = this.m_58900_().m_61143_(BearingBlock.FACING);
        ((MixinBearingControllerDuck) instance).tyh$updateIsFacingNegativeDirection(direction == Direction.DOWN || direction == Direction.WEST || direction == Direction.NORTH);

        original.call(instance, bearingId, physBearingUpdateData);
    }


}
