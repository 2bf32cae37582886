// Stand-in for Valkyrien Skies' ServerShipWorldCore (org.valkyrienskies.core.apigame.world), written for this project; not VS code.
package org.valkyrienskies.core.apigame.world;

import java.util.HashMap;
import java.util.Map;

import org.valkyrienskies.core.api.ships.QueryableShipData;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.apigame.constraints.VSConstraint;

/** The ships of one level and the constraints joining them, each constraint under its own id. */
public class ServerShipWorldCore {
    private final QueryableShipData<Ship> ships = new QueryableShipData<>();
    private final Map<Integer, VSConstraint> constraints = new HashMap<>();
    private int nextConstraintId;
    private long nextShipId;

    public QueryableShipData<Ship> getAllShips() {
        return ships;
    }

    public long allocateShipId() {
        return nextShipId++;
    }

    /** The new constraint's id, or null when either ship does not exist. */
    public Integer createNewConstraint(VSConstraint constraint) {
        if (!joinsShips(constraint)) return null;
        constraints.put(nextConstraintId, constraint);
        return nextConstraintId++;
    }

    public boolean updateConstraint(int id, VSConstraint constraint) {
        if (!constraints.containsKey(id) || !joinsShips(constraint)) return false;
        constraints.put(id, constraint);
        return true;
    }

    public boolean removeConstraint(int id) {
        return constraints.remove(id) != null;
    }

    public VSConstraint getConstraint(int id) {
        return constraints.get(id);
    }

    private boolean joinsShips(VSConstraint c) {
        return ships.getById(c.getShipId0()) != null && ships.getById(c.getShipId1()) != null;
    }
}
