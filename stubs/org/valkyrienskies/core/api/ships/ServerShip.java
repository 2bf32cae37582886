// Stand-in for Valkyrien Skies' ServerShip (org.valkyrienskies.core.api.ships), written for this project; not VS code.
package org.valkyrienskies.core.api.ships;

public interface ServerShip extends Ship {
}
