// Stand-in for Valkyrien Skies' ship data (org.valkyrienskies.core.impl.game.ships), written for this project; not VS code.
package org.valkyrienskies.core.impl.game.ships;

import org.joml.Quaterniondc;
import org.joml.Vector3dc;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;
import org.joml.primitives.AABBi;
import org.joml.primitives.AABBic;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

/** One ship: id, slug, shipyard block box and where it sits in the world. */
public class ShipData implements ServerShip {
    private final long id;
    private final String slug;
    private final AABBi shipAABB;
    private ShipTransform transform;

    public ShipData(long id, String slug, AABBic shipAABB, ShipTransform transform) {
        this.id = id;
        this.slug = slug;
        this.shipAABB = new AABBi(shipAABB);
        this.transform = transform;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    @Override
    public ShipTransform getTransform() {
        return transform;
    }

    /** Moves the ship: the shipyard pivot goes to the world position, turned by the rotation. */
    public void setTransform(Vector3dc positionInWorld, Quaterniondc rotation) {
        transform = new ShipTransform(positionInWorld, transform.getPositionInShip(), rotation);
    }

    @Override
    public AABBic getShipAABB() {
        return shipAABB;
    }

    @Override
    public AABBdc getWorldAABB() {
        return new AABBd(shipAABB.minX(), shipAABB.minY(), shipAABB.minZ(), shipAABB.maxX(), shipAABB.maxY(), shipAABB.maxZ())
                .transform(transform.getShipToWorld());
    }
}
