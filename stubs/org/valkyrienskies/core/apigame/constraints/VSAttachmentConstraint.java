// Stand-in for Valkyrien Skies' VSAttachmentConstraint (org.valkyrienskies.core.apigame.constraints), written for this project; not VS code.
package org.valkyrienskies.core.apigame.constraints;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/** Holds a point of ship 0 and a point of ship 1 (each in its own shipyard space) a fixed distance apart. */
public class VSAttachmentConstraint implements VSConstraint {
    private final long shipId0;
    private final long shipId1;
    private final double compliance;
    private final Vector3dc localPos0;
    private final Vector3dc localPos1;
    private final double maxForce;
    private final double fixedDistance;

    public VSAttachmentConstraint(long shipId0, long shipId1, double compliance, Vector3dc localPos0, Vector3dc localPos1, double maxForce, double fixedDistance) {
        this.shipId0 = shipId0;
        this.shipId1 = shipId1;
        this.compliance = compliance;
        this.localPos0 = new Vector3d(localPos0);
        this.localPos1 = new Vector3d(localPos1);
        this.maxForce = maxForce;
        this.fixedDistance = fixedDistance;
    }

    @Override
    public long getShipId0() {
        return shipId0;
    }

    @Override
    public long getShipId1() {
        return shipId1;
    }

    public Vector3dc getLocalPos1() {
        return localPos1;
    }

    /** A copy with both attachment points moved by the given offsets. */
    public VSAttachmentConstraint offsetLocalPositions(Vector3dc offset0, Vector3dc offset1) {
        return new VSAttachmentConstraint(shipId0, shipId1, compliance, localPos0.add(offset0, new Vector3d()), localPos1.add(offset1, new Vector3d()), maxForce, fixedDistance);
    }
}
