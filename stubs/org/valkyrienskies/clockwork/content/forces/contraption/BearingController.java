// Stand-in for Clockwork's BearingController (org.valkyrienskies.clockwork.content.forces.contraption), written for this project; not Clockwork's code.
package org.valkyrienskies.clockwork.content.forces.contraption;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.clockwork.content.contraptions.phys.bearing.data.PhysBearingData;
import org.valkyrienskies.clockwork.content.contraptions.phys.bearing.data.PhysBearingUpdateData;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.impl.game.ships.PhysShipImpl;

/**
 * The phys bearings driving one ship, and the torque each applies. In both torque methods physShip is the driven
 * ship and otherPhysShip the ship carrying the bearing; the bearing axis is given in the bearing ship's frame, and
 * at angle 0 both ships share their orientation.
 */
public class BearingController {
    public static final Companion Companion = new Companion();
    private static final Map<ServerShip, BearingController> CONTROLLERS = new WeakHashMap<>();

    private final Map<Integer, PhysBearingData> bearingData = new HashMap<>();
    private int nextId;

    public static class Companion {
        public BearingController getOrCreate(ServerShip ship) {
            return CONTROLLERS.computeIfAbsent(ship, s -> new BearingController());
        }
    }

    public Map<Integer, PhysBearingData> getBearingData() {
        return bearingData;
    }

    public int addPhysBearing(PhysBearingData data) {
        bearingData.put(nextId, data);
        return nextId++;
    }

    public void updatePhysBearing(int id, PhysBearingUpdateData update) {
        PhysBearingData data = bearingData.get(id);
        if (data == null) return;
        data.setBearingAxis(update.bearingAxis());
        data.setBearingAngle(update.bearingAngle());
        data.setBearingRPM(update.bearingRPM());
    }

    /** Torque (world) that drives the relative spin about the axis toward the bearing's rpm. */
    public Vector3dc computeUnlockedRotationalForce(PhysBearingData data, PhysShipImpl physShip, PhysShipImpl otherPhysShip) {
        Vector3d bearingAxisInGlobal = otherPhysShip.getTransform().getShipToWorldRotation().transform(new Vector3d(data.getBearingAxis())).normalize();
        double targetOmega = data.getBearingRPM() * Math.PI / 30.0;
        double omega = physShip.getOmega().sub(otherPhysShip.getOmega(), new Vector3d()).dot(bearingAxisInGlobal);
        return bearingAxisInGlobal.mul((targetOmega - omega) * physShip.getMass() * 10.0);
    }

    /** Torque (world) that holds the driven ship at the bearing's angle about the axis: a spring plus a damper. */
    public Vector3dc computeLockedRotationalForce(PhysBearingData data, PhysShipImpl physShip, PhysShipImpl otherPhysShip) {
        Vector3d bearingAxisInGlobal = otherPhysShip.getTransform().getShipToWorldRotation().transform(new Vector3d(data.getBearingAxis())).normalize();
        // a reference direction square to the axis, in the bearing ship's frame
        Vector3d v1 = new Vector3d(Math.abs(data.getBearingAxis().y()) < 0.9 ? 0 : 1, Math.abs(data.getBearingAxis().y()) < 0.9 ? 1 : 0, 0)
                .orthogonalize(new Vector3d(data.getBearingAxis()).normalize());
        double torqueMassMultiplier = physShip.getMass();
        Vector3dc perpendicularAxis = otherPhysShip.getTransform().getShipToWorldRotation().transform(v1, new Vector3d());
        Vector3dc bearingAxisAfterRot = physShip.getTransform().getShipToWorldRotation().transform(new Vector3d(data.getBearingAxis())).normalize();
        Vector3dc perpAfterRot = physShip.getTransform().getShipToWorldRotation().transform(v1, new Vector3d());
        Vector3dc perpAfterRotInPlane = perpAfterRot.sub(bearingAxisInGlobal.mul(perpAfterRot.dot(bearingAxisInGlobal), new Vector3d()), new Vector3d()).normalize();
        double angleBTShipInRadians = perpendicularAxis.angle(perpAfterRotInPlane);
        Vector3dc v2 = perpendicularAxis.cross(perpAfterRotInPlane, new Vector3d());
        double angleWRespectToBearingAxis = angleBTShipInRadians * Math.signum(v2.dot(bearingAxisAfterRot));
        double angleErr = Math.IEEEremainder(data.getBearingAngle() - angleWRespectToBearingAxis, 2 * Math.PI);
        Vector3dc relativeOmegaInPhysShip = physShip.getOmega().sub(otherPhysShip.getOmega(), new Vector3d());
        double relativeOmegaInPhysShipParallelBearingAxis = relativeOmegaInPhysShip.dot(bearingAxisInGlobal);
        double omegaErr = data.getBearingRPM() * Math.PI / 30.0 - relativeOmegaInPhysShipParallelBearingAxis;
        double torque = torqueMassMultiplier * (angleErr * 10.0 + omegaErr * 20.0);
        return bearingAxisInGlobal.mul(torque, new Vector3d());
    }
}
