// Stand-in for Valkyrien Skies' ShipTransform (org.valkyrienskies.core.api.ships.properties), written for this project; not VS code.
package org.valkyrienskies.core.api.ships.properties;

import org.joml.Matrix4d;
import org.joml.Matrix4dc;
import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/** Places a ship: the shipyard point positionInShip sits at positionInWorld, turned by the rotation. */
public class ShipTransform {
    private final Vector3dc positionInWorld;
    private final Vector3dc positionInShip;
    private final Quaterniondc rotation;
    private final Matrix4dc shipToWorld;
    private final Matrix4dc worldToShip;

    public ShipTransform(Vector3dc positionInWorld, Vector3dc positionInShip, Quaterniondc rotation) {
        this.positionInWorld = new Vector3d(positionInWorld);
        this.positionInShip = new Vector3d(positionInShip);
        this.rotation = new Quaterniond(rotation);
        // The matrix has no scale step, unlike Valkyrien Skies' transform, which also carries a
        // ship-to-world scaling applied between the rotation and the shipyard offset.
        Matrix4d m = new Matrix4d().translation(positionInWorld).rotate(rotation).translate(-positionInShip.x(), -positionInShip.y(), -positionInShip.z());
        this.shipToWorld = m;
        this.worldToShip = new Matrix4d(m).invert();
    }

    public Vector3dc getPositionInWorld() {
        return positionInWorld;
    }

    public Vector3dc getPositionInShip() {
        return positionInShip;
    }

    public Quaterniondc getShipToWorldRotation() {
        return rotation;
    }

    public Matrix4dc getShipToWorld() {
        return shipToWorld;
    }

    public Matrix4dc getWorldToShip() {
        return worldToShip;
    }
}
