// Stand-in for Valkyrien Skies' PhysShipImpl (org.valkyrienskies.core.impl.game.ships), written for this project; not VS code.
package org.valkyrienskies.core.impl.game.ships;

import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

/** A ship as the physics step sees it: pose, angular velocity (world, rad/s) and mass. */
public class PhysShipImpl {
    private final ShipTransform transform;
    private final Vector3dc omega;
    private final double mass;

    public PhysShipImpl(ShipTransform transform, Vector3dc omega, double mass) {
        this.transform = transform;
        this.omega = omega;
        this.mass = mass;
    }

    public ShipTransform getTransform() {
        return transform;
    }

    public Vector3dc getOmega() {
        return omega;
    }

    public double getMass() {
        return mass;
    }
}
