// Stand-in for Valkyrien Skies' VSConstraint (org.valkyrienskies.core.apigame.constraints), written for this project; not VS code.
package org.valkyrienskies.core.apigame.constraints;

/** A physics joint between two ships. */
public interface VSConstraint {
    long getShipId0();

    long getShipId1();
}
