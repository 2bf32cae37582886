// Stand-in for Valkyrien Skies' VSHingeOrientationConstraint (org.valkyrienskies.core.apigame.constraints), written for this project; not VS code.
package org.valkyrienskies.core.apigame.constraints;

import org.joml.Quaterniond;
import org.joml.Quaterniondc;

/** Keeps two ships turning only about one shared hinge axis, given by a local rotation in each ship. */
public class VSHingeOrientationConstraint implements VSConstraint {
    private final long shipId0;
    private final long shipId1;
    private final double compliance;
    private final Quaterniondc localRot0;
    private final Quaterniondc localRot1;
    private final double maxTorque;

    public VSHingeOrientationConstraint(long shipId0, long shipId1, double compliance, Quaterniondc localRot0, Quaterniondc localRot1, double maxTorque) {
        this.shipId0 = shipId0;
        this.shipId1 = shipId1;
        this.compliance = compliance;
        this.localRot0 = new Quaterniond(localRot0);
        this.localRot1 = new Quaterniond(localRot1);
        this.maxTorque = maxTorque;
    }

    @Override
    public long getShipId0() {
        return shipId0;
    }

    @Override
    public long getShipId1() {
        return shipId1;
    }
}
