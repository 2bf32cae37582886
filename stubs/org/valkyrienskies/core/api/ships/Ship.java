// Stand-in for Valkyrien Skies' Ship (org.valkyrienskies.core.api.ships), written for this project; not VS code.
package org.valkyrienskies.core.api.ships;

import org.joml.Matrix4dc;
import org.joml.primitives.AABBdc;
import org.joml.primitives.AABBic;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

/** A ship: blocks kept in a shipyard region and shown in the world through its transform. */
public interface Ship {
    long getId();

    String getSlug();

    ShipTransform getTransform();

    /** Shipyard block box, max exclusive. */
    AABBic getShipAABB();

    AABBdc getWorldAABB();

    default Matrix4dc getShipToWorld() {
        return getTransform().getShipToWorld();
    }

    default Matrix4dc getWorldToShip() {
        return getTransform().getWorldToShip();
    }
}
