// Stand-in for Valkyrien Skies' QueryableShipData (org.valkyrienskies.core.api.ships), written for this project; not VS code.
package org.valkyrienskies.core.api.ships;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** The ships of a world by id. */
public class QueryableShipData<S extends Ship> implements Iterable<S> {
    final Map<Long, S> byId = new LinkedHashMap<>();

    public S getById(long id) {
        return byId.get(id);
    }

    public void add(S ship) {
        byId.put(ship.getId(), ship);
    }

    public S remove(long id) {
        return byId.remove(id);
    }

    @Override
    public Iterator<S> iterator() {
        return byId.values().iterator();
    }
}
