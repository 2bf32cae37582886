/*
 * Changes the torque the BearingController computes for phys bearings. The 10.0 constant in
 * unlocked rotation becomes 50.0, the locked-mode result is replaced after it is computed, and the
 * bearing angle read in locked mode is negated for bearings facing a negative direction. The
 * facing flag is written by the bearing block entity through tyh$updateIsFacingNegativeDirection
 * before each updatePhysBearing call and read by fixLockedMode.
 */
package edn.stratodonut.tallyho.mixin.cw;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import edn.stratodonut.tallyho.mixinducks.MixinBearingControllerDuck;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Slice;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;
import org.valkyrienskies.clockwork.content.contraptions.phys.bearing.data.PhysBearingData;
import org.valkyrienskies.clockwork.content.forces.contraption.BearingController;
import org.valkyrienskies.core.impl.game.ships.PhysShipImpl;

@Mixin(value = BearingController.class, remap = false)
public abstract class MixinBearingController implements MixinBearingControllerDuck {
    /**
     * One flag per controller, overwritten before every bearing update and read by fixLockedMode.
     */
    @Unique private boolean clockworkdev$isFacingNegativeDirection = false;
    @Unique @JsonIgnore private boolean tyh$isFacingNegativeDirection = false;

    /**
     * Every 10.0 double literal in computeUnlockedRotationalForce is replaced with 50.0.
     */
    @ModifyConstant(method = "computeUnlockedRotationalForce(Lorg/valkyrienskies/clockwork/content/contraptions/phys/bearing/data/PhysBearingData;Lorg/valkyrienskies/core/impl/game/ships/PhysShipImpl;Lorg/valkyrienskies/core/impl/game/ships/PhysShipImpl;)Lorg/joml/Vector3dc;", constant = @Constant(doubleValue = 10.0))
    double mixinUnlockedForceConstant(double constant) {
        return 50.0;
    }

    /**
     * Captures the method's locals by position at its return; with CAPTURE_FAILSOFT a local layout
     * that does not match skips this injection instead of failing.
     */
    @Inject(method = "computeLockedRotationalForce(Lorg/valkyrienskies/clockwork/content/contraptions/phys/bearing/data/PhysBearingData;Lorg/valkyrienskies/core/impl/game/ships/PhysShipImpl;Lorg/valkyrienskies/core/impl/game/ships/PhysShipImpl;)Lorg/joml/Vector3dc;", slice = @Slice(from = @At(value = "INVOKE", target = "Ljava/lang/Math;signum(D)D")), at = @At("RETURN"), locals = LocalCapture.CAPTURE_FAILSOFT, cancellable = true)
    void mixinLockedForce(
            PhysBearingData data,
            PhysShipImpl physShip,
            PhysShipImpl otherPhysShip,
            CallbackInfoReturnable<Vector3dc> cir,
            Vector3d bearingAxisInGlobal,
            Vector3d v1,
            double torqueMassMultiplier,
            Vector3dc perpendicularAxis,
            Vector3dc bearingAxisAfterRot,
            Vector3dc perpAfterRot,
            Vector3dc perpAfterRotInPlane,
            double angleBTShipInRadians,
            Vector3dc v2,
            double angleWRespectToBearingAxis,
            double angleErr,
            Vector3dc relativeOmegaInPhysShip,
            double relativeOmegaInPhysShipParallelBearingAxis,
            double omegaErr,
            double torque
    ) {

        // At zero RPM the result is rebuilt as a spring on angle error plus a damper on angular
        // velocity error, both scaled by torqueMassMultiplier, e.g. angleErr 0.1, omegaErr 0.2 and
        // multiplier 1 give 0.1*10 + 0.2*50 = 11 along the axis; otherwise the captured torque is
        // used. Passing a new destination to mul leaves bearingAxisInGlobal unchanged.
        if (data.getBearingRPM() == 0) {
            cir.setReturnValue(bearingAxisInGlobal.mul(angleErr * torqueMassMultiplier * 10.0 + omegaErr * torqueMassMultiplier * 50.0, new Vector3d()));
        } else {
            cir.setReturnValue(bearingAxisInGlobal.mul(torque, new Vector3d()));
        }
    }

    // fix locked mode when the bearing faces a negative direction
    @ModifyExpressionValue(method = "computeLockedRotationalForce", at = @At(value = "INVOKE", target = "Lorg/valkyrienskies/clockwork/content/contraptions/phys/bearing/data/PhysBearingData;getBearingAngle()D"), remap = false)
    private double fixLockedMode(double original, @Local(argsOnly = true) PhysBearingData data) {
        // Negates only when the flag is set and some axis component is exactly -1, e.g. axis (0,
        // -1, 0) with angle 0.3 yields -0.3; any other case returns the angle as read.
        if (clockworkdev$isFacingNegativeDirection && (data.getBearingAxis().x() == -1 || data.getBearingAxis().y() == -1 || data.getBearingAxis().z() == -1))
            return -original;
        else return original;
    }

    @Override
    public void tyh$updateIsFacingNegativeDirection(boolean isFacingNegative) {
        this.clockworkdev$isFacingNegativeDirection = isFacingNegative;
    }


}
